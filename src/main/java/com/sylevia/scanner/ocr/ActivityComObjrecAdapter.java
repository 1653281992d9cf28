/*
 * Shows object-recognition results in a RecyclerView, one row per ResultBean with its keyword, a
 * percentage score and an optional description. Each bind fills the row from the list entry at
 * that position and tints its background with a freshly generated random color, so a row's color
 * changes whenever it is rebound. The list is kept by reference and read on every bind and count.
 */
package com.sylevia.scanner.ocr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ActivityComObjrecAdapter extends RecyclerView.Adapter {

    private List<ObjectRecCommonResp.ResultBean> mDatas;
    private Context mContext;
    Handler mHandler;
    public ActivityComObjrecAdapter(List<ObjectRecCommonResp.ResultBean> datas, Context context, Handler handler) {
        this.mDatas = datas;
        this.mContext = context;
        this.mHandler = handler;



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.item_objectrec
                        , parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.name.setText(mDatas.get(position).getKeyword());
        // Score as a percent with one decimal: 0.8734 gives "87.3".
        String scoreText = String.format(Locale.US, "%.1f", mDatas.get(position).getScore()*100.0);
        myViewHolder.score.setText("相似度："+scoreText+"%");

        // The description shows only when both the baike info and its description are non-null.
        // Both branches set visibility and background, so a recycled row never keeps the layout of
        // the item it showed before.
        if(mDatas.get(position).getBaike_info() !=null && mDatas.get(position).getBaike_info().getDescription()!=null){
            myViewHolder.content.setVisibility(View.VISIBLE);
            myViewHolder.tag_layout.setBackgroundResource(R.drawable.shape_objectrec_subitem);
            myViewHolder.content.setText(mDatas.get(position).getBaike_info().getDescription());
        }else {
            myViewHolder.content.setVisibility(View.GONE);
            myViewHolder.tag_layout.setBackgroundResource(R.drawable.shape_objectrec_subitemshort);
        }

        // mutate gives this row its own drawable state, so the new color does not leak to other
        // views using the same resource; the cast requires both shapes to load as
        // GradientDrawable.
        GradientDrawable gradientDrawable =(GradientDrawable)myViewHolder.tag_layout.getBackground().mutate();
        gradientDrawable.setColor(Color.parseColor(getRandColorCode()));

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Builds a random #RRGGBB string: each channel 0–255 becomes uppercase hex, so 10, 200 and 255
     * give 0A, C8 and FF, and the result is #0AC8FF.
     */
    public static String getRandColorCode(){
        String r,g,b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        // toHexString drops leading zeros, so values below 16 yield one digit and need padding to
        // keep six hex digits for parseColor.
        r = r.length()==1 ? "0" + r : r ;
        g = g.length()==1 ? "0" + g : g ;
        b = b.length()==1 ? "0" + b : b ;

        return "#"+r+g+b;
    }


    /**
     * Looks up the row's views once at creation so each bind reuses them instead of searching the
     * layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout tag_layout;
        RelativeLayout layout_setting;
        TextView name;
        TextView score;
        TextView content;
        public MyViewHolder(View itemView) {
            super(itemView);
            tag_layout = itemView.findViewById(R.id.tag_layout);
            layout_setting = itemView.findViewById(R.id.layout_setting);
            name = itemView.findViewById(R.id.name);
            score = itemView.findViewById(R.id.score);
            content = itemView.findViewById(R.id.content);
        }
    }

}
