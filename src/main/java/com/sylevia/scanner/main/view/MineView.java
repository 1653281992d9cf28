/*
 * Fills the "mine" tab. It sets a default avatar, builds a five-entry menu whose numeric types are
 * dispatched in processOnClick, and switches between VIP and non-VIP layouts once user info
 * arrives. The remote avatar is fetched with Glide on an IO thread through RxJava and applied on
 * the main thread. initView must run before any click, because it installs the adapter and the
 * listeners.
 */
package com.sylevia.scanner.main.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.sylevia.scanner.R;
import com.sylevia.scanner.main.model.MineInfo;
import com.sylevia.scanner.main.ui.adapter.MineAdapter;
import com.sylevia.scanner.main.ui.fragment.MineFragment;
import com.sylevia.scanner.mine.ui.PayActivity;
import com.sylevia.scanner.mine.ui.SettingActivity;
import com.sylevia.scanner.wxapi.util.ThirdUtil;
import com.wkq.base.frame.mosby.delegate.MvpView;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.common.ui.WebActivity;
import com.wu.common.utils.AppUtil;
import com.wu.common.utils.ThirdConstant;
import com.wu.net.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineView implements MvpView {

    MineFragment mFragment;

    public MineView(MineFragment fragment) {
        this.mFragment = fragment;
    }

    public void initView() {
        initItem();
        // The app logo stays in place as the avatar until processLoginInfo delivers a downloaded
        // image; a failed download leaves it.
        mFragment.binding.ivIcon.getBigCircleImageView().setImageResource(R.mipmap.logo);
        mFragment.binding.ivIcon.setRadiusScale(0.1f);
        mFragment.binding.vipLevel.setVisibility(View.GONE);

        mFragment.binding.ivIcon.setBorderWidth(10);
        mFragment.binding.ivIcon.setBorderColor(R.color.white);

        // Tapping the avatar asks the presenter to fetch user info, tied to the hosting activity.
        mFragment.binding.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取个人信息
                mFragment.getPresenter().getUSerInfo(mFragment.getActivity());
            }
        });

        mFragment.binding.xufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到续费界面
                PayActivity.startActivity(mFragment.getActivity());
            }
        });
    }

    private void initItem() {

        MineAdapter adapter = new MineAdapter(mFragment.getActivity());
        mFragment.binding.rvContent.setLayoutManager(new LinearLayoutManager(mFragment.getActivity()));
        mFragment.binding.rvContent.setAdapter(adapter);

        List<MineInfo> list = new ArrayList<>();
        // The second argument is the type that processOnClick switches on. A new entry needs a
        // matching case there, or tapping it does nothing.
        list.add(new MineInfo("分享", 19));
        list.add(new MineInfo("联系客服", 21));
        list.add(new MineInfo("隐私政策", 17));
        list.add(new MineInfo("用户协议", 18));
        list.add(new MineInfo("设置", 20));
        adapter.addItems(list);

        // Each row tap is forwarded with its MineInfo, so the dispatch depends only on the item's
        // type, not on its position.
        adapter.setOnViewClickListener(new DataBindingAdapter.OnAdapterViewClickListener<MineInfo>() {
            @Override
            public void onViewClick(View v, MineInfo data) {
                processOnClick(v, data);
            }
        });
    }

    private void processOnClick(View v, MineInfo data) {
        int type = data.getType();
        // There is no default branch: a type that no case covers is ignored without error.
        switch (type) {
            case 19:
                //分享
                Bitmap bitmap = BitmapFactory.decodeResource(mFragment.getActivity().getResources(), R.mipmap.iv_share_icon);
                ThirdUtil.shareWechat(mFragment.getActivity(),
                        ThirdConstant.SHARE_APP,
                        AppUtil.getAppName(mFragment.getActivity()),
                        "欢迎使用",
                        bitmap);
                break;
            case 21:
                //联系我们
                WebActivity.startActivity(mFragment.getActivity(),
                        "联系我们",
                        ThirdConstant.LXWM);
                break;
            case 17:
                //隐私政策
                WebActivity.startActivity(mFragment.getActivity(),
                        "隐私政策",
                        AppUtil.getYSZC(mFragment.getActivity()));
                break;
            case 18:
                //用户协议
                WebActivity.startActivity(mFragment.getActivity(),
                        "用户协议",
                        AppUtil.getYHXY(mFragment.getActivity()));
                break;
            case 20:
                //设置事件
                SettingActivity.startActivity(mFragment.getActivity());
                break;
        }
    }

    /**
     * Expects a non-null info. Only is_vip == 1 counts as VIP; 0 or any other value takes the
     * non-VIP branch. The VIP branch shows the badge, a 0.25 radius scale, the "续费" label, the
     * expiry text and the level. The other branch hides expiry and level and labels the same
     * button "充值". Nickname and avatar are updated in both cases.
     */
    public void showLoadUserInfo(UserInfo info) {
        if (info.getIs_vip() == 1) {
            //显示Vip用户界面
            mFragment.binding.ivIcon.getSmallCircleImageView().setImageResource(R.mipmap.vip_tiny);
            mFragment.binding.ivIcon.setRadiusScale(0.25f);
            mFragment.binding.xufei.setVisibility(View.VISIBLE);
            mFragment.binding.xufei.setText("续费");
            mFragment.binding.endTime.setVisibility(View.VISIBLE);
            mFragment.binding.endTime.setText(info.getVip_time());
            mFragment.binding.vipLevel.setVisibility(View.VISIBLE);
        } else {
            //显示非Vip用户界面
            mFragment.binding.endTime.setVisibility(View.GONE);
            mFragment.binding.xufei.setVisibility(View.VISIBLE);
            mFragment.binding.xufei.setText("充值");
            mFragment.binding.vipLevel.setVisibility(View.GONE);
        }
        mFragment.binding.versionDesSetting.setText(info.getNickname());
        processLoginInfo(info.getHeadimgurl());
    }

    /**
     * Glide's submit().get() blocks until the image loads, so the work is subscribed on the IO
     * scheduler and observed on the main thread before the view is touched.
     */
    private void processLoginInfo(final String iconPath) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                FutureTarget<Bitmap> target = Glide.with(mFragment)
                        .asBitmap()
                        .load(iconPath)
                        .submit();
                Bitmap bitmap = target.get();
                // A null or zero-byte bitmap is reported as an error. Because onError is empty,
                // that case and any Glide exception leave the current avatar unchanged.
                if (bitmap == null || bitmap.getByteCount() == 0) {
                    emitter.onError(new Throwable("图片获取异常"));
                } else {
                    emitter.onNext(bitmap);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        mFragment.binding.ivIcon.getBigCircleImageView().setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
