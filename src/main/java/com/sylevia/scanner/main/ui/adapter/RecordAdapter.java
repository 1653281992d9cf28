/*
 * Displays saved scan records in swipeable rows, each with a thumbnail from the record's path, its
 * name and a formatted timestamp. Tapping a row closes its swipe menu and opens a result activity
 * chosen by the record's type, passing the record id as the "id" extra. The delete button also
 * closes the menu, then hands the record to the listener set through setDeleteListener. The list
 * given to the constructor is held directly, and addNewData and removeItem change it in place
 * before redrawing every row.
 */
package com.sylevia.scanner.main.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.sylevia.scanner.R;
import com.sylevia.scanner.filescan.ActivityScanResult;
import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.ocr.ActivityIDCardWarn;
import com.sylevia.scanner.ocr.ActivityImageTransRecResult;
import com.sylevia.scanner.ocr.ActivityObjectResult;
import com.sylevia.scanner.ocr.ActivityRecResult;
import com.sylevia.scanner.util.TimeFormat;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter {
    /**
     * These are record type values; onBindViewHolder tests REQUEST_CODE_OCRTRANS and the four
     * REQUEST_CODE_OBJ codes, and any type matching none of its branches opens ActivityRecResult.
     */
    private static final int REQUEST_CODE_OCRTRANS = 200;
    private static final int REQUEST_CODE_GENERAL = 105; // 通用文字识别
    private static final int REQUEST_CODE_GENERAL_BASIC = 106; // 通用文字识别（标准版）
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107; // 通用文字识别（高精度版）
    private static final int REQUEST_CODE_ACCURATE = 108; // 通用文字识别（高精度含位置版）

    private static final int REQUEST_CODE_GENERAL_ENHANCED = 109; // 通用文字识别（含生僻字版）
    private static final int REQUEST_CODE_GENERAL_WEBIMAGE = 110;
    private static final int REQUEST_CODE_BANKCARD = 111; // 银行卡识别

    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120; // 行驶证识别
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121; // 驾驶证识别
    private static final int REQUEST_CODE_LICENSE_PLATE = 122; // 车牌识别
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123; // 营业执照识别
    private static final int REQUEST_CODE_RECEIPT = 124; // 通用票据识别
    private static final int REQUEST_CODE_PASSPORT = 125; // 护照识别
    private static final int REQUEST_CODE_NUMBERS = 126; // 数字识别
    private static final int REQUEST_CODE_QRCODE = 127; // 二维码识别
    private static final int REQUEST_CODE_BUSINESSCARD = 128; // 名片识别
    private static final int REQUEST_CODE_HANDWRITING = 129; // 手写文字识别
    private static final int REQUEST_CODE_LOTTERY = 130; // 彩票识别
    private static final int REQUEST_CODE_VATINVOICE = 131; // 增值税发票识别
    private static final int REQUEST_CODE_CUSTOM = 132; //自定义模板
    /**
     * All four OBJ codes lead to the same screen, ActivityObjectResult.
     */
    private static final int REQUEST_CODE_OBJALL = 600; //图像识别
    private static final int REQUEST_CODE_OBJANI = 601; //图像识别
    private static final int REQUEST_CODE_OBJPLANT = 602; //图像识别
    private static final int REQUEST_CODE_OBJCAR = 603; //图像识别

    /**
     * This is the caller's list, not a copy. addNewData and removeItem modify it, so the caller
     * sees those changes, and an unmodifiable list would throw on clear or remove.
     */
    private List<RecordBean> mDatas;
    Context mContext;

    public RecordAdapter(List<RecordBean> mDatas, Context mContext) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    /**
     * Only reports which record's delete button was tapped; the adapter does not remove it, so
     * removeItem must be called for the row to go away.
     */
    public interface OnAdapterDeleteClickListener {
        void onViewClick(RecordBean data);
    }

    OnAdapterDeleteClickListener listener;

    public void setDeleteListener(OnAdapterDeleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's views once, when the holder is created, so that each bind only sets
     * values and listeners on them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView title, time;
        Button bt_delete;
        SwipeMenuLayout sml;
        RelativeLayout container_layout;

        public MyViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.game_icon);
            title = view.findViewById(R.id.title);
            time = view.findViewById(R.id.time);
            bt_delete = view.findViewById(R.id.bt_delete);
            sml = view.findViewById(R.id.sml);
            container_layout = view.findViewById(R.id.container_layout);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context, whereas Glide and the launched intents use the
        // mContext passed to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Glide.with(mContext).load(mDatas.get(position).path).into(((MyViewHolder) holder).iv);
        ((MyViewHolder) holder).title.setText(mDatas.get(position).name + "");
        ((MyViewHolder) holder).time.setText(TimeFormat.getDateToString(mDatas.get(position).timestamp));
        ((MyViewHolder) holder).container_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyViewHolder) holder).sml.quickClose();
                // The branches are tested in order. For example, type 600 fails the first three
                // checks and opens ActivityObjectResult, while type 105 matches none of them and
                // falls through to ActivityRecResult.
                if (REQUEST_CODE_OCRTRANS == mDatas.get(position).type) {
                    Intent intent = new Intent();
                    intent.putExtra("id", mDatas.get(position).id);
                    intent.setClass(mContext, ActivityImageTransRecResult.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work even when mContext is not an
                    // Activity, because starting an activity from a non-Activity context requires
                    // it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (100 == mDatas.get(position).type) {
                    Intent intent = new Intent();
                    // Only this branch adds the isResult extra, set to true, alongside the id.
                    intent.putExtra("isResult", true);
                    intent.putExtra("id", mDatas.get(position).id);
                    intent.setClass(mContext, ActivityScanResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (1001 == mDatas.get(position).type) {
                    Intent intent = new Intent();
                    intent.putExtra("id", mDatas.get(position).id);
                    intent.setClass(mContext, ActivityIDCardWarn.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (REQUEST_CODE_OBJALL == mDatas.get(position).type
                        || REQUEST_CODE_OBJCAR == mDatas.get(position).type
                        || REQUEST_CODE_OBJANI == mDatas.get(position).type
                        || REQUEST_CODE_OBJPLANT == mDatas.get(position).type
                ) {
                    Intent intent = new Intent();
                    intent.putExtra("id", mDatas.get(position).id);
                    intent.setClass(mContext, ActivityObjectResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("id", mDatas.get(position).id);
                    intent.setClass(mContext, ActivityRecResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        ((MyViewHolder) holder).bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyViewHolder) holder).sml.quickClose();
                // With no listener set, the delete button only closes the swipe menu.
                if (listener != null) {
                    listener.onViewClick(mDatas.get(position));
                }
            }
        });
    }

    /**
     * Replaces the contents in place. If list is the same object as mDatas, clear empties both and
     * addAll then adds nothing, which leaves the adapter empty.
     */
    public void addNewData(List<RecordBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(RecordBean record) {
        // List.remove(Object) drops the first element that RecordBean's equals matches. If no
        // record matches, the list is unchanged but every row is still redrawn.
        mDatas.remove(record);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
