/*
 * Binds a list of object-recognition results to RecyclerView rows, one row per ResultBean. Each
 * row shows the name and the score as a percentage. When getBaike_info() has a description, the
 * row also shows that text on the subitem shape; otherwise the text is hidden and the short shape
 * is used. The tag background is then tinted with a fresh color from getRandColorCode on every
 * bind.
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

public class ActivityObjrecAdapter extends RecyclerView.Adapter {
    private Context mContext;

    private List<ObjcetRecResp.ResultBean> mDatas;

    Handler mHandler;

    public ActivityObjrecAdapter(List<ObjcetRecResp.ResultBean> mDatas, Context mContext, Handler mHandler) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.mHandler = mHandler;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_objectrec, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.name.setText(mDatas.get(position).getName());
        // The score string is a fraction scaled to a percentage with one decimal, e.g.
        // "0.8734" gives 87.34, shown as "87.3". A non-numeric or null score throws.
        String score = String.format(Locale.US, "%.1f", Float.parseFloat(mDatas.get(position).getScore()) * 100);
        myViewHolder.score.setText("相似度："+score+"%");

        // Visibility and background are both set in each branch because a recycled holder keeps
        // whatever its previous row left there.
        if(mDatas.get(position).getBaike_info() != null && mDatas.get(position).getBaike_info().getDescription() != null){
            myViewHolder.content.setVisibility(View.VISIBLE);
            myViewHolder.tag_layout.setBackgroundResource(R.drawable.shape_objectrec_subitem);

            myViewHolder.content.setText(mDatas.get(position).getBaike_info().getDescription());
        }else {
            myViewHolder.content.setVisibility(View.GONE);
            myViewHolder.tag_layout.setBackgroundResource(R.drawable.shape_objectrec_subitemshort);

        }
        // mutate() gives this row's background its own state, so setting the color does not tint
        // other drawables loaded from the same resource; the background is reassigned just above
        // before each mutate.
        GradientDrawable myGrad = (GradientDrawable) myViewHolder.tag_layout.getBackground().mutate();
        myGrad.setColor(Color.parseColor(getRandColorCode()));

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_setting;
        TextView name;
        TextView score;
        TextView content;
        RelativeLayout tag_layout;

        public MyViewHolder(View view) {
            super(view);
            tag_layout = view.findViewById(R.id.tag_layout);
            layout_setting = view.findViewById(R.id.layout_setting);
            name = view.findViewById(R.id.name);
            score = view.findViewById(R.id.score);
            content = view.findViewById(R.id.content);
        }
    }

    /**
     * Each channel is a random value from 0 to 255 written in uppercase hex and padded to two
     * digits, e.g. 10 gives "A", then "0A", so the result is always seven characters such as
     * #0AFF3C.
     */
    public static String getRandColorCode() {
        String r, g, b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#" + r + g + b;
    }
}
