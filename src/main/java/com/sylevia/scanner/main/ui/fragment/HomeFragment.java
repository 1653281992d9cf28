/*
 * Runs the home screen's scan flow. On view creation the fragment subscribes to two singleton
 * observables, creates a default scan output file and lets HomeView build the list. An item click
 * arrives in update and goes to HomeView for the allowance check and menu. A chosen scan type also
 * arrives in update and, if the host activity reports that source available, HomeView launches the
 * camera or album with a request code. The result comes back to onActivityResult, which uses the
 * request code and the shared useCamera flag to pick the presenter's camera or album handler.
 */
package com.sylevia.scanner.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.aip.imageclassify.AipImageClassify;
import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.FragmentHomeBinding;
import com.sylevia.scanner.main.model.HomeInfo;
import com.sylevia.scanner.main.presenter.HomePresenter;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.view.HomeView;
import com.sylevia.scanner.observable.HomeClickObservable;
import com.sylevia.scanner.observable.ScanObservable;
import com.sylevia.scanner.util.ScanFileUtil;
import com.wkq.base.frame.fragment.MvpBindingFragment;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class HomeFragment extends MvpBindingFragment<HomeView, HomePresenter, FragmentHomeBinding> implements Observer {
    /**
     * Request code for the document scan flow. HomeView launches with it and onActivityResult
     * tests it first, so its value of 100 must differ from every code below.
     */
    public static int scanResult=100;
    /**
     * onActivityResult matches on the request code alone, so these codes must stay distinct.
     */
    public static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    public static final int REQUEST_CODE_OCREXCEL = 500;
    public static final int REQUEST_CODE_LICENSE_PLATE = 122;
    public static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    public static final int REQUEST_CODE_BANKCARD = 111;
    public static final int REQUEST_CODE_BUSINESSCARD = 128;
    public static final int REQUEST_CODE_HANDWRITING = 129;
    public static final int REQUEST_CODE_OBJANI = 601;
    public static final int REQUEST_CODE_OBJPLANT = 602;
    public static final int REQUEST_CODE_OBJALL = 600;
    public static final int REQUEST_CODE_OBJCAR = 603;
    /**
     * Output file for a document scan. It is set once in onViewCreated and replaced by HomeView
     * with a timestamped file each time a document scan starts. onActivityResult then hands that
     * same file to processScanFileOnCam.
     */
    public File photoFile;
    /**
     * Image classification client, created and given its timeouts by HomeView.initBaidu during
     * initView; it is null until then.
     */
    public AipImageClassify client;
    /**
     * Written by HomeView.processScanInfo just before each launch and read in onActivityResult, so
     * it reflects only the most recent launch. False means the image came from the album.
     */
    public boolean useCamera=false;

    /**
     * Returns a fragment with an empty argument bundle; no arguments are read back here.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both subscriptions feed update and are removed again in onDestroy.
        HomeClickObservable.getInstance().addObserver(this);
        ScanObservable.getInstance().addObserver(this);

        // Default file until a document scan starts; HomeView swaps in a fresh file for each scan.
        photoFile = ScanFileUtil.getFile(getActivity(), "scan");

        // Builds the list, starts the OCR token request and classification client, and prepares
        // the loading dialog.
        getMvpView().initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeClickObservable.getInstance().deleteObserver(this);
        ScanObservable.getInstance().deleteObserver(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tested in order and each one requires RESULT_OK, so a cancelled or failed
        // result matches none and is dropped. The document scan passes photoFile, which HomeView
        // set before launching.
        if (requestCode==scanResult&&resultCode==Activity.RESULT_OK){
            getPresenter().processScanFileOnCam(this, useCamera, photoFile, data);
        }else if (requestCode == REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK) {
            getPresenter().processScanText(this,useCamera,data);
        } else if(requestCode == REQUEST_CODE_OCREXCEL && resultCode == Activity.RESULT_OK){
            getPresenter().processScanWd(getActivity(),useCamera, data);
        } else if(requestCode == REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK){
            getPresenter().processScanWd(getActivity(), useCamera, data);
        }else if(requestCode == REQUEST_CODE_HANDWRITING && resultCode == Activity.RESULT_OK){
            // Camera handlers get no Intent, since the camera wrote its image to the
            // outputFilePath HomeView gave it. Album handlers get data from the picker.
            if ( useCamera){
                //从相机拿到的图片处理
                getPresenter().processShouXie(this,useCamera);
            }else {
                //从相册拿到图片处理
                getPresenter().processShouXieXc(this,data);
            }
        } else if(requestCode == REQUEST_CODE_BUSINESSCARD && resultCode == Activity.RESULT_OK){
            if ( useCamera){
                //从相机拿到的图片处理
                getPresenter().processBusinessCard(this,useCamera);
            }else {
                //从相册拿到图片处理
                getPresenter().processBusinessCardXc(this,data);
            }
        } else if(requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK){
            if ( useCamera){
                //从相机拿到的图片处理
                getPresenter().processBankCard(this);
            }else {
                //从相册拿到图片处理
                getPresenter().processBankCardXc(this,data);
            }
        } else if(requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK){
            if (useCamera){
                //从相机拿到的图片处理
                getPresenter().processBusinessLicense(this);
            }else {
                //从相册拿到图片处理
                getPresenter().processBusinessLicenseXc(this,data);
            }
        }else if(requestCode == REQUEST_CODE_OBJANI && resultCode == Activity.RESULT_OK){
            if (useCamera){
                //从相机拿到的图片处理
                getPresenter().processAniml(this);
            }else {
                //从相册拿到图片处理
                getPresenter().processAnimlXc(this,data);
            }
        }else if(requestCode == REQUEST_CODE_OBJPLANT && resultCode == Activity.RESULT_OK){
            if ( useCamera){
                //从相机拿到的图片处理
                getPresenter().processPlantDetect(this);
            }else {
                //从相册拿到图片处理
                getPresenter().processPlantDetectXc(this,data);
            }
        } else if(requestCode == REQUEST_CODE_OBJCAR && resultCode == Activity.RESULT_OK){
            if ( useCamera){
                //从相机拿到的图片处理
                getPresenter().processCar(this);
            }else {
                //从相册拿到图片处理
                getPresenter().processCarXc(this,data);
            }
        } else if(requestCode == REQUEST_CODE_OBJALL && resultCode == Activity.RESULT_OK){
            if ( useCamera){
                //从相机拿到的图片处理
                getPresenter().processALL(this);
            }else {
                //从相册拿到图片处理
                getPresenter().processALLXc(this,data);
            }
        }else if(requestCode == REQUEST_CODE_LICENSE_PLATE && resultCode == Activity.RESULT_OK){
            if ( useCamera){
                //从相机拿到的图片处理
                getPresenter().processCp(this);
            }else {
                //从相册拿到图片处理
                getPresenter().processCpXc(this,data);
            }
        }

    }


    @Override
    public void update(Observable o, Object arg) {
        // A clicked item's type and title go to shareCustomer, which checks whether scanning is
        // allowed before showing anything.
        if (o instanceof HomeClickObservable && arg instanceof HomeInfo.Info) {
            HomeInfo.Info info = (HomeInfo.Info) arg;
            getMvpView().shareCustomer(info.getType(),info.getTitle());

        } else if (o instanceof ScanObservable && arg instanceof ScanObservable.ScanTypeInfo) {
            ScanObservable.ScanTypeInfo info = (ScanObservable.ScanTypeInfo) arg;
            MainActivity activity = (MainActivity) getActivity();
            if (info.isCamera()) {
                if (activity != null && activity.isHaveCamera()) {
                    getMvpView().processScanInfo(info);
                }
            } else {
                if (activity != null && activity.isHaveFile()) {
                    getMvpView().processScanInfo(info);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for FragmentHomeBinding.
        return R.layout.fragment_home;
    }

}
