/*
 * Builds and drives the home screen for HomeFragment. initView starts the OCR token request,
 * creates the image classification client on the fragment, prepares the progress dialog and fills
 * the list with presenter data. shareCustomer runs on an item click: ScanUtil decides whether
 * scanning is allowed, then it shows the ID prompt, the menu dialog for that type or a toast.
 * processScanInfo runs once a source is chosen: it records useCamera and, for document scans,
 * photoFile on the fragment, then starts the camera or album with the request code
 * onActivityResult expects.
 */
package com.sylevia.scanner.main.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.aip.imageclassify.AipImageClassify;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.sylevia.scanner.filescan.CropActivity;
import com.sylevia.scanner.main.model.HomeInfo;
import com.sylevia.scanner.main.ui.adapter.HomeAdapter;
import com.sylevia.scanner.main.ui.fragment.HomeFragment;
import com.sylevia.scanner.observable.ScanObservable;
import com.sylevia.scanner.ocr.ActivityIDCardWarn;
import com.sylevia.scanner.ocr.CustomDialogProgress;
import com.sylevia.scanner.ocr.IDCardWarnDialog;
import com.sylevia.scanner.util.CanScanListener;
import com.sylevia.scanner.util.ScanFileUtil;
import com.sylevia.scanner.util.ScanUtil;
import com.sylevia.scanner.util.widget.MenuDialogFragment;
import com.wkq.base.frame.mosby.delegate.MvpView;
import com.wu.base.util.AlertUtil;
import com.wu.common.utils.ThirdConstant;
import com.wu.media.ImagePicker;
import com.wu.media.utils.AndroidQUtil;

import java.io.File;

public class HomeView implements MvpView {
    /**
     * Set true only by the asynchronous token callback; it stays false if the request fails.
     */
    boolean hasToken = false;
  /**
   * Built once in initLoading; showDialog and cancelLoading do nothing while it is null.
   */
  CustomDialogProgress.Builder progressDialog;

  HomeFragment mFragment;

    public HomeView(HomeFragment fragment){
        this.mFragment=fragment;
    }

    public void initView() {
        // The client and token request are started before the list is filled, so the client exists
        // before any item can be tapped.
        initBaidu();
        initLoading();
        HomeAdapter adapter = new HomeAdapter(mFragment.getActivity());
        mFragment.binding.rvContent.setLayoutManager(new LinearLayoutManager(mFragment.getActivity()));
        mFragment.binding.rvContent.setAdapter(adapter);
        // The presenter supplies the list items.
        adapter.addItems(mFragment.getPresenter().initData());
    }

    private void initBaidu() {

        // The token request is asynchronous and its callback runs later, so hasToken can still
        // be false when the first scan starts.
        OCR.getInstance(mFragment.getActivity().getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                Log.e("token", "access token received");
                hasToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Log.e("token", error.getMessage());
            }
        }, mFragment.getActivity().getApplicationContext());

        // The client is stored on the fragment, not on this view, and is replaced each time
        // initView runs.
        mFragment.client = new AipImageClassify(ThirdConstant.Ocrobj_appId, ThirdConstant.OcrOBJ_APPKEY, ThirdConstant.OcrOBJ_APPSecret);

        // 可选：设置网络连接参数
        mFragment.client.setConnectionTimeoutInMillis(2000);
        // A connection must open within 2000 ms, but a response may take up to 60000 ms.
        mFragment.client.setSocketTimeoutInMillis(60000);

    }

    public void initLoading() {
        progressDialog = new CustomDialogProgress.Builder(mFragment.getContext());
        progressDialog.setMessage("0");
        progressDialog.setNegativeButton("取消扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel button only dismisses the dialog.
                dialog.dismiss();
            }
        });
        progressDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The dialog is created once up front; showDialog and cancelLoading then only call show
        // and dismiss on the builder.
        progressDialog.create();
    }

    public void showDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void cancelLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 在此处判断是否是vip
     */
    public void shareCustomer(final int code,final String title) {
        // Code 40 returns without doing anything. Every other code goes through
        // ScanUtil.isCanScan, and its callback decides what happens.
        if (code != 40) {
            ScanUtil.isCanScan(mFragment.getActivity(), new CanScanListener() {
                @Override
                public void isCheckVip(boolean isVip) {
                    // When scanning is allowed, code 36 opens the ID prompt and any other code
                    // opens MenuDialogFragment with that code and title. When it is not allowed, a
                    // toast is shown instead.
                    if (isVip) {
                        if(code==36){
                            IDWarn();
                        }else{
                            MenuDialogFragment menuDialogFragment = new MenuDialogFragment();
                            menuDialogFragment.setData(code);
                            menuDialogFragment.setTitle(title);
                            menuDialogFragment.show(mFragment.getFragmentManager(), MenuDialogFragment.class.getSimpleName());
                        }
                    } else {
                        AlertUtil.showDeftToast(mFragment.getActivity(), "您每日3次免费使用机会已用完，开通会员可继续使用，现在开通会员有优惠哟！");
                    }

                }
            });
        }
    }

    public void openAlbum(int requestCode) {
        // Single pick with GIFs allowed. Images may be up to 1024*1024*25 = 26,214,400 bytes and
        // videos up to 104,857,600 bytes. A Uri is returned when AndroidQUtil reports Android Q,
        // with crop bounds 0,0,300,300.
        ImagePicker imagePicker = new ImagePicker.Builder().isSinglePick(true).setSelectGif(true).maxImageSize(1024 * 1024 * 25).maxVideoSize(1024 * 1024 * 100)
                .isReturnUri(AndroidQUtil.isAndroidQ()).selectMode(100).needCamera(false).doCrop(0, 0, 300, 300)
                .builder();
        // The picker is started from the host activity, not the fragment, with the caller's
        // request code.
        imagePicker.start(mFragment.getActivity(), requestCode, -1);
    }

    public void processScanInfo(ScanObservable.ScanTypeInfo info) {
        // Stored before any launch so that onActivityResult picks the camera or album handler for
        // this scan.
        mFragment.useCamera=info.isCamera();

        // Each scan type maps to one request code, and that code must match a branch in
        // HomeFragment.onActivityResult. HOME_WZSB and HOME_WDSB share REQUEST_CODE_ACCURATE_BASIC,
        // so they get the same handling.
        switch (info.getType()) {
            case HomeInfo.HOME_WZSB:
            case HomeInfo.HOME_WDSB:
                if (mFragment.useCamera) {
                    Intent intent = new Intent(mFragment.getActivity(), CameraActivity.class);
                    // Uses the file name "pic", the same one getSaveFile uses for the other camera
                    // scans.
                    intent.putExtra("outputFilePath",
                            ScanFileUtil.getFile(mFragment.getActivity(), "pic").getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    mFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_ACCURATE_BASIC);
                } else {
                    openAlbum(HomeFragment.REQUEST_CODE_ACCURATE_BASIC);
                }
                break;
            case HomeInfo.HOME_WJSM:
                // Each document scan gets its own file, named with the current millisecond count
                // followed by _scan. It is stored on the fragment before launching because
                // onActivityResult passes photoFile to the presenter.
                mFragment.photoFile = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_scan");
                if (mFragment.useCamera) {
                    // The camera path goes through CropActivity, which is handed the new
                    // photoFile. The album path uses the picker. Both use scanResult.
                    mFragment.startActivityForResult(CropActivity.getJumpIntent(mFragment.getActivity(), false, mFragment.photoFile), HomeFragment.scanResult);
                } else {
                    openAlbum(HomeFragment.scanResult);
                }
                break;
                 case HomeInfo.HOME_SXZB:
                if (mFragment.useCamera) {
                    Intent intent = new Intent(mFragment.getActivity(), CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            getSaveFile(mFragment.getActivity()).getAbsolutePath());
                    intent.putExtra("contentType",
                            "general");
                    mFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_HANDWRITING);
                } else {
                    openAlbum(HomeFragment.REQUEST_CODE_HANDWRITING);
                }
                break;
            case HomeInfo.HOME_MPSB:
                if (mFragment.useCamera) {
                    Intent intent = new Intent(mFragment.getActivity(), CameraActivity.class);
                    intent.putExtra("outputFilePath", getSaveFile(mFragment.getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    mFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_BUSINESSCARD);
                } else {
                    openAlbum(HomeFragment.REQUEST_CODE_BUSINESSCARD);
                }
                break;
            case HomeInfo.HOME_YHK:
                if (mFragment.useCamera) {
                    Intent intent = new Intent(mFragment.getActivity(), CameraActivity.class);
                    intent.putExtra("outputFilePath", getSaveFile(mFragment.getActivity()).getAbsolutePath());
                    // This is the only case that gives the camera a contentType other than
                    // general.
                    intent.putExtra("contentType", "bankCard");
                    mFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_BANKCARD);
                } else {
                    openAlbum(HomeFragment.REQUEST_CODE_BANKCARD);
                }
                break;
            case HomeInfo.HOME_YYZZ:
                if (mFragment.useCamera) {
                    Intent intent = new Intent(mFragment.getActivity(), CameraActivity.class);
                    intent.putExtra("outputFilePath", getSaveFile(mFragment.getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    mFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_BUSINESS_LICENSE);
                } else {
                    openAlbum(HomeFragment.REQUEST_CODE_BUSINESS_LICENSE);
                }
                break;

            case HomeInfo.HOME_DWSB:
                if (mFragment.useCamera) {
                    Intent intent = new Intent(mFragment.getActivity(), CameraActivity.class);
                    intent.putExtra("outputFilePath", getSaveFile(mFragment.getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    mFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_OBJANI);
                } else {
                    openAlbum(HomeFragment.REQUEST_CODE_OBJANI);
                }
                break;
            case HomeInfo.HOME_ZWSB:
                if (mFragment.useCamera) {
                    Intent intent = new Intent(mFragment.getActivity(), CameraActivity.class);
                    intent.putExtra("outputFilePath", getSaveFile(mFragment.getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    mFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_OBJPLANT);
                } else {
                    openAlbum(HomeFragment.REQUEST_CODE_OBJPLANT);
                }
                break;
            case HomeInfo.HOME_QCSB:
                if (mFragment.useCamera) {
                    Intent intent = new Intent(mFragment.getActivity(), CameraActivity.class);
                    intent.putExtra("outputFilePath", getSaveFile(mFragment.getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    mFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_OBJCAR);
                } else {
                    openAlbum(HomeFragment.REQUEST_CODE_OBJCAR);
                }
                break;
            case HomeInfo.HOME_QNSB:
                if (mFragment.useCamera) {
                    Intent intent = new Intent(mFragment.getActivity(), CameraActivity.class);
                    intent.putExtra("outputFilePath", getSaveFile(mFragment.getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    mFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_OBJALL);
                } else {
                    openAlbum(HomeFragment.REQUEST_CODE_OBJALL);
                }
                break;
                 case HomeInfo.HOME_CPSB://牌照
                if (mFragment.useCamera) {
                    Intent intent = new Intent(mFragment.getActivity(), CameraActivity.class);
                    intent.putExtra("outputFilePath", getSaveFile(mFragment.getActivity()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    mFragment.startActivityForResult(intent, HomeFragment.REQUEST_CODE_LICENSE_PLATE);
                } else {
                    openAlbum(HomeFragment.REQUEST_CODE_LICENSE_PLATE);
                }
                break;
            // Unknown types launch nothing, although useCamera has already been updated above.
            default:
                break;
        }
    }


    /**
     * Shows the ID prompt. Its positive button opens ActivityIDCardWarn and dismisses the prompt;
     * no negative button is set here.
     */
    private void IDWarn() {
        // 创建身份证扫描提示窗口
        IDCardWarnDialog.Builder builder = new IDCardWarnDialog.Builder(mFragment.getActivity());
        builder.setPositiveButton("立即制作", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setClass(mFragment.getActivity(), ActivityIDCardWarn.class);
                // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mFragment.getActivity().startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Output path given to the camera by every camera scan except the document scan.
     */
    public File getSaveFile(Context context) {
        return ScanFileUtil.getFile(context, "pic");
    }


    public Intent selectPicture() {
        // Only builds an ACTION_PICK intent for external images; the caller has to start it.
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }




    public void showMessage(String typeMessage) {
        if (mFragment == null) {
            return;
        }
        // Returns quietly when the fragment is detached or its activity is finishing, so no toast
        // is shown on a closing activity.
        if (mFragment == null || mFragment.getActivity() == null || mFragment.getActivity().isFinishing()) {
            return;
        }
        AlertUtil.showNoEqulesToast(mFragment.getActivity(), typeMessage);

    }
}
