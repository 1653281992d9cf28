/*
 * Builds the home screen's section list and runs the recognition actions started from it, from
 * taking a source image to opening a result screen. Most actions follow one path: show the view's
 * loader, take the image from the view's camera save file or from the first album pick, copy it to
 * a fresh timestamped file, send an image to a recognition service, turn the reply into text,
 * insert a row into the "record" table of the "audio" database, signal ScanResultObservable, open
 * a result activity with the row id, then hide the loader. Text, card and plate replies arrive
 * through RecognizeService callbacks. Object replies come from the fragment's client on a new
 * thread via RxJava, and the document upload goes through NetworkTools with its Disposable kept in
 * wdDisposable. Most paths call getView() directly, so they need the view attached.
 */
package com.sylevia.scanner.main.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sylevia.scanner.R;
import com.sylevia.scanner.filescan.ActivityScanResult;
import com.sylevia.scanner.filescan.FcfrtImageUtil;
import com.sylevia.scanner.main.model.HomeInfo;
import com.sylevia.scanner.main.ui.fragment.HomeFragment;
import com.sylevia.scanner.main.view.HomeView;
import com.sylevia.scanner.observable.ScanResultObservable;
import com.sylevia.scanner.ocr.ActivityObjectResult;
import com.sylevia.scanner.ocr.ActivityRecResult;
import com.sylevia.scanner.util.FileTools;
import com.sylevia.scanner.util.ScanFileUtil;
import com.sylevia.scanner.util.ScanUtil;
import com.sylevia.scanner.util.db.LocalDatabase;
import com.sylevia.scanner.util.ocr.AccurateBasicResp;
import com.sylevia.scanner.util.ocr.NetworkTools;
import com.sylevia.scanner.util.ocr.RecognizeService;
import com.wkq.base.frame.mosby.MvpBasePresenter;
import com.wu.base.util.AlertUtil;
import com.wu.media.media.entity.Media;
import com.wu.net.listener.ErrConsumer;
import com.wu.net.listener.ResultConsumer;
import com.wu.net.model.BaseInfo;
import com.wu.net.model.BusinessCardResp;
import com.wu.net.model.BusinessLicenseResp;
import com.wu.net.model.ExeclResp;
import com.wu.net.model.HandwrittingResp;
import com.wu.net.model.LicensePlateResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Typed to HomeView through the MVP base presenter. Many calls here check getView() for null
 * before showDialog and cancelLoading, while others call it directly.
 */
public class HomePresenter extends MvpBasePresenter<HomeView> {

    /**
     * Subscription of the most recent upload started by uploadFile. Each call overwrites it, and
     * both upload callbacks dispose whatever it holds when they run.
     */
    Disposable wdDisposable;

    /**
     * Returns a fresh list on every call. Each helper appends exactly one HomeInfo, so the call
     * order alone sets the section indexes: banner at 0, the scan section at 1, common at 2 and
     * more at 3.
     */
    public List<HomeInfo> initData() {
        List<HomeInfo> infoList = new ArrayList<>();
        processBanner(infoList);
        processFile(infoList);
        processCommon(infoList);
        processMore(infoList);
        return infoList;
    }

    /**
     * Appends one section titled "更多识别" and tagged HOME_MORE, holding six tiles in list order:
     * name card, bank card, business licence, ID card, licence plate and handwriting. Every tile
     * uses the shared shadow background.
     */
    private void processMore(List<HomeInfo> infoList) {
        HomeInfo homeInfo = new HomeInfo();
        HomeInfo.HomeBeanInfo beanInfo = new HomeInfo.HomeBeanInfo();
        beanInfo.setBeanTitle("更多识别");
        List<HomeInfo.Info> list = new ArrayList<>();
        HomeInfo.Info card = new HomeInfo.Info();
        card.setTitle("名片识别");
        card.setType(HomeInfo.HOME_MPSB);
        card.setUrl(R.mipmap.logo41);
        card.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info yh = new HomeInfo.Info();
        yh.setTitle("银行卡");
        yh.setType(HomeInfo.HOME_YHK);
        yh.setUrl(R.mipmap.logo42);
        yh.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info yysz = new HomeInfo.Info();
        yysz.setTitle("营业执照");
        yysz.setType(HomeInfo.HOME_YYZZ);
        yysz.setUrl(R.mipmap.logo51);
        yysz.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info sfz = new HomeInfo.Info();
        sfz.setTitle("身份证");
        sfz.setType(HomeInfo.HOME_SFZSB);
        sfz.setUrl(R.mipmap.logo52);
        sfz.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info cp = new HomeInfo.Info();
        cp.setTitle("车牌识别");
        cp.setType(HomeInfo.HOME_CPSB);
        cp.setUrl(R.mipmap.logo22);
        cp.setBgUrl(R.drawable.shape_homesection_shadow);


        HomeInfo.Info sx = new HomeInfo.Info();
        sx.setTitle("手写字体");
        sx.setType(HomeInfo.HOME_SXZB);
        sx.setUrl(R.mipmap.logo31);
        sx.setBgUrl(R.drawable.shape_homesection_shadow);

        // The add order here is the tile order inside the section. The plate and handwriting tiles
        // reuse the type constants that appear in other helpers.
        list.add(card);
        list.add(yh);
        list.add(yysz);
        list.add(sfz);
        list.add(cp);
        list.add(sx);
        beanInfo.setBeanList(list);
        homeInfo.setInfo(beanInfo);
        homeInfo.setInfoType(HomeInfo.HOME_MORE);
        infoList.add(homeInfo);
    }

    /**
     * Appends four tiles (animal, plant, car and general recognition) under "常用识别", tagged
     * HOME_COMMON. The types HOME_DWSB, HOME_ZWSB, HOME_QCSB and HOME_QNSB map onto the
     * processAniml, processPlantDetect, processCar and processALL flows below by name.
     */
    private void processCommon(List<HomeInfo> infoList) {
        HomeInfo homeInfo = new HomeInfo();
        HomeInfo.HomeBeanInfo beanInfo = new HomeInfo.HomeBeanInfo();
        beanInfo.setBeanTitle("常用识别");
        List<HomeInfo.Info> list = new ArrayList<>();
        HomeInfo.Info animl = new HomeInfo.Info();
        animl.setTitle("动物识别");
        animl.setType(HomeInfo.HOME_DWSB);
        animl.setUrl(R.mipmap.logo61);
        animl.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info plant = new HomeInfo.Info();
        plant.setTitle("植物识别");
        plant.setType(HomeInfo.HOME_ZWSB);
        plant.setUrl(R.mipmap.logo62);
        plant.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info car = new HomeInfo.Info();
        car.setTitle("汽车识别");
        car.setType(HomeInfo.HOME_QCSB);
        car.setUrl(R.mipmap.logo71);
        car.setBgUrl(R.drawable.shape_homesection_shadow);


        HomeInfo.Info all = new HomeInfo.Info();
        all.setTitle("全能识别");
        all.setType(HomeInfo.HOME_QNSB);
        all.setUrl(R.mipmap.logo72);
        all.setBgUrl(R.drawable.shape_homesection_shadow);

        list.add(animl);
        list.add(plant);
        list.add(car);
        list.add(all);
        beanInfo.setBeanList(list);
        homeInfo.setInfo(beanInfo);
        homeInfo.setInfoType(HomeInfo.HOME_COMMON);
        infoList.add(homeInfo);
    }

    /**
     * Builds the same four object tiles as processCommon, with the same types and icons, but
     * titles the section "物体识别" and tags it HOME_IMAGE instead of HOME_COMMON.
     */
    private void processEveryThing(List<HomeInfo> infoList) {
        HomeInfo homeInfo = new HomeInfo();
        HomeInfo.HomeBeanInfo beanInfo = new HomeInfo.HomeBeanInfo();
        beanInfo.setBeanTitle("物体识别");
        List<HomeInfo.Info> list = new ArrayList<>();
        HomeInfo.Info animl = new HomeInfo.Info();
        animl.setTitle("动物识别");
        animl.setType(HomeInfo.HOME_DWSB);
        animl.setUrl(R.mipmap.logo61);
        animl.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info plant = new HomeInfo.Info();
        plant.setTitle("植物识别");
        plant.setType(HomeInfo.HOME_ZWSB);
        plant.setUrl(R.mipmap.logo62);
        plant.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info car = new HomeInfo.Info();
        car.setTitle("汽车识别");
        car.setType(HomeInfo.HOME_QCSB);
        car.setUrl(R.mipmap.logo71);
        car.setBgUrl(R.drawable.shape_homesection_shadow);


        HomeInfo.Info all = new HomeInfo.Info();
        all.setTitle("全能识别");
        all.setType(HomeInfo.HOME_QNSB);
        all.setUrl(R.mipmap.logo72);
        all.setBgUrl(R.drawable.shape_homesection_shadow);

        list.add(animl);
        list.add(plant);
        list.add(car);
        list.add(all);
        beanInfo.setBeanList(list);
        homeInfo.setInfo(beanInfo);
        homeInfo.setInfoType(HomeInfo.HOME_IMAGE);
        infoList.add(homeInfo);
    }

    /**
     * Appends four tiles (name card, bank card, business licence, ID card) under "卡证识别", tagged
     * HOME_IMAGE. They match the first four tiles of processMore in type, icon and order.
     */
    private void processCard(List<HomeInfo> infoList) {
        HomeInfo homeInfo = new HomeInfo();
        HomeInfo.HomeBeanInfo beanInfo = new HomeInfo.HomeBeanInfo();
        beanInfo.setBeanTitle("卡证识别");
        List<HomeInfo.Info> list = new ArrayList<>();
        HomeInfo.Info card = new HomeInfo.Info();
        card.setTitle("名片识别");
        card.setType(HomeInfo.HOME_MPSB);
        card.setUrl(R.mipmap.logo41);
        card.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info yh = new HomeInfo.Info();
        yh.setTitle("银行卡");
        yh.setType(HomeInfo.HOME_YHK);
        yh.setUrl(R.mipmap.logo42);
        yh.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info yysz = new HomeInfo.Info();
        yysz.setTitle("营业执照");
        yysz.setType(HomeInfo.HOME_YYZZ);
        yysz.setUrl(R.mipmap.logo51);
        yysz.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info sfz = new HomeInfo.Info();
        sfz.setTitle("身份证");
        sfz.setType(HomeInfo.HOME_SFZSB);
        sfz.setUrl(R.mipmap.logo52);
        sfz.setBgUrl(R.drawable.shape_homesection_shadow);

        list.add(card);
        list.add(yh);
        list.add(yysz);
        list.add(sfz);
        beanInfo.setBeanList(list);
        homeInfo.setInfo(beanInfo);
        homeInfo.setInfoType(HomeInfo.HOME_IMAGE);
        infoList.add(homeInfo);
    }

    /**
     * Appends the two large scan tiles, text recognition and file scanning. Unlike the icon
     * sections, these carry a desc line, and each tile gets its own background drawable instead of
     * the shared shadow. The section is tagged HOME_FILE.
     */
    private void processFile(List<HomeInfo> infoList) {
        HomeInfo homeInfo = new HomeInfo();
        HomeInfo.HomeBeanInfo beanInfo = new HomeInfo.HomeBeanInfo();
        beanInfo.setBeanTitle("扫描");
        List<HomeInfo.Info> list = new ArrayList<>();
        HomeInfo.Info wdsb = new HomeInfo.Info();
        wdsb.setTitle("文字识别");
        wdsb.setDesc("图片转文字");
        wdsb.setType(HomeInfo.HOME_WZSB);
        wdsb.setUrl(R.mipmap.ocr);
        wdsb.setBgUrl(R.drawable.shape_home_scan);

        HomeInfo.Info wjsm = new HomeInfo.Info();
        wjsm.setTitle("文件扫描");
        wjsm.setType(HomeInfo.HOME_WJSM);
        wjsm.setDesc("图片扫描PDF");
        wjsm.setUrl(R.mipmap.scan);
        wjsm.setBgUrl(R.drawable.shape_home_ocr);

        list.add(wdsb);
        list.add(wjsm);
        beanInfo.setBeanList(list);
        homeInfo.setInfo(beanInfo);
        homeInfo.setInfoType(HomeInfo.HOME_FILE);
        infoList.add(homeInfo);
    }

    /**
     * Appends the document and handwriting tiles under "图文识别", tagged HOME_IMAGE. processCard and
     * processEveryThing use the same tag, so the section type alone does not tell these three
     * sections apart.
     */
    private void processImage(List<HomeInfo> infoList) {
        HomeInfo homeInfo = new HomeInfo();
        HomeInfo.HomeBeanInfo beanInfo = new HomeInfo.HomeBeanInfo();
        beanInfo.setBeanTitle("图文识别");
        List<HomeInfo.Info> list = new ArrayList<>();
        HomeInfo.Info wd = new HomeInfo.Info();
        wd.setTitle("文档识别");
        wd.setType(HomeInfo.HOME_WDSB);
        wd.setUrl(R.mipmap.logo22);
        wd.setBgUrl(R.drawable.shape_homesection_shadow);

        HomeInfo.Info sx = new HomeInfo.Info();
        sx.setTitle("手写字体");
        sx.setType(HomeInfo.HOME_SXZB);
        sx.setUrl(R.mipmap.logo31);
        sx.setBgUrl(R.drawable.shape_homesection_shadow);

        list.add(wd);
        list.add(sx);
        beanInfo.setBeanList(list);
        homeInfo.setInfo(beanInfo);
        homeInfo.setInfoType(HomeInfo.HOME_IMAGE);
        infoList.add(homeInfo);
    }

    /**
     * Appends a single-item section tagged HOME_BANNER. Its one item uses the banner image as url
     * and a start image as bgUrl, and its title and desc are fixed literals.
     */
    private void processBanner(List<HomeInfo> infoList) {
        HomeInfo homeInfo = new HomeInfo();
        HomeInfo.HomeBeanInfo beanInfo = new HomeInfo.HomeBeanInfo();
        beanInfo.setBeanTitle("BANNER");
        List<HomeInfo.Info> list = new ArrayList<>();
        HomeInfo.Info banner = new HomeInfo.Info();
        banner.setTitle("BannerTitle");
        banner.setDesc("BannerDEsc");
        banner.setType(HomeInfo.HOME_BANNER_TYPE);
        banner.setUrl(R.mipmap.home_banner);
        banner.setBgUrl(R.mipmap.start_2);
        list.add(banner);
        beanInfo.setBeanList(list);
        homeInfo.setInfo(beanInfo);
        homeInfo.setInfoType(HomeInfo.HOME_BANNER);
        infoList.add(homeInfo);
    }

    /**
     * Resolves a picked content Uri to a file path by querying only the MediaStore DATA column and
     * reading it from the first row. Precondition: data carries a Uri that the media provider
     * resolves to at least one row.
     */
    public String getAlbumPath( Context mContext, Intent data) {
        Uri uri = data.getData();

        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = mContext.getContentResolver().query(uri,proj,null,null,null);

        // The column index is looked up rather than assumed to be 0, though the projection holds
        // only that one column.
        int index = cursor.getColumnIndex(proj[0]);

        cursor.moveToFirst();

        String imgPath = cursor.getString(index);

        // Closing happens after the string is read, because reading from a closed cursor is not
        // allowed.
        cursor.close();
        return imgPath;
    }

    /**
     * Reads the album picker's result from the "select_result" extra and returns the path of the
     * first Media entry, ignoring any further selections. The extra must hold at least one item:
     * get(0) throws on an empty list, and a missing extra leaves select null.
     */
    public String getCustomAlbumPath(Intent data) {
        List<Media> select = data.getParcelableArrayListExtra(
                "select_result");
        return select.get(0).path;
    }

    /**
     * Converts the page image through FcfrtImageUtil.getJniBitmap into a new timestamped file,
     * records it with type HomeFragment.scanResult and opens ActivityScanResult. The branches
     * differ only in the source: the camera branch reads the given file, the album branch the
     * first picked path. When conversion reports false, a toast shows and the method returns
     * before addRecord and cancelLoading.
     */
    public void processScanFileOnCam(HomeFragment mFragment, boolean fromCamera, File file, Intent data) {
        if (fromCamera) {
            // The target name is the current time in milliseconds followed by "_recoed", as in
            // "<millis>_recoed". Every action in this class names its stored copy this way.
            String filePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
            // getJniBitmap reads the first path and writes the second. A row is inserted only when
            // it returns true, so a failed conversion leaves no record.
            if (!FcfrtImageUtil.getJniBitmap(file.getAbsolutePath(), filePath)) {
                AlertUtil.showDeftToast(mFragment.getActivity(), "保存失败");
                return;
            }
            long recordId;
            // The record points at the converted copy, not at the camera or album source. Its name
            // is "文件扫描:" followed by the current milliseconds.
            ContentValues cv = new ContentValues();
            cv.put("imagepath", filePath);
            cv.put("name", "文件扫描" + ":" + System.currentTimeMillis());
            cv.put("type", HomeFragment.scanResult);
            cv.put("lastModifyTime", System.currentTimeMillis());
            // The long returned by insertaData is what the result activity receives under the "id"
            // extra. Every action here opens the "audio" database and writes to its "record"
            // table.
            recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                    "audio").insertaData(cv,
                    "record");
            Intent intent = new Intent();
            intent.putExtra("id", recordId);
            intent.setClass(mFragment.getActivity(), ActivityScanResult.class);
            // Every result intent in this class sets FLAG_ACTIVITY_NEW_TASK. This method starts it
            // from the fragment, while most others start it from the fragment's activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mFragment.startActivity(intent);
        } else {
            String filePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
            // The album source is the first picked path. The rest of this branch repeats the
            // camera branch step for step.
            if (!FcfrtImageUtil.getJniBitmap(getCustomAlbumPath(data), filePath)) {
                AlertUtil.showDeftToast(mFragment.getActivity(), "保存失败");
                return;
            }
            long recordId;
            ContentValues cv = new ContentValues();
            cv.put("imagepath", filePath);
            cv.put("name", "文件扫描" + ":" + System.currentTimeMillis());
            cv.put("type", HomeFragment.scanResult);
            cv.put("lastModifyTime", System.currentTimeMillis());
            recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                    "audio").insertaData(cv,
                    "record");
            Intent intent = new Intent();
            intent.putExtra("id", recordId);
            intent.setClass(mFragment.getActivity(), ActivityScanResult.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mFragment.startActivity(intent);
        }
        // Reached only when conversion succeeded in either branch. It runs after the result
        // activity has been started, and the loader is hidden last.
        ScanUtil.addRecord(mFragment.getActivity());
      getView().cancelLoading();
    }

    /**
     * General text recognition. The image goes to RecognizeService.recAccurateBasic, the reply is
     * parsed as AccurateBasicResp and joined into one text, and that text is stored in
     * source_content with type 107 before ActivityRecResult opens. The loader is shown at the
     * start of each branch and hidden at the end of its callback, on both success and failure.
     */
    public void processScanText(HomeFragment mFragment, boolean fromCamera, Intent data) {
        if (fromCamera) {
            getView().showDialog();
            // The camera image is the file named "pic" from ScanFileUtil. It is copied to a
            // timestamped file for the record, and the original, not the copy, is sent to the
            // service.
            String filePath = ScanFileUtil.getFile(mFragment.getActivity(), "pic").getAbsolutePath();
            String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
            FileTools.copyFile(
                    filePath,
                    recFilePath);
            RecognizeService.recAccurateBasic(mFragment.getActivity(), filePath, new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    try {
                        Gson gson = new Gson();
                        AccurateBasicResp resp = gson.fromJson(result, AccurateBasicResp.class);
                        String content = "";
                        // Joins the first getWords_result_num() entries, each followed by a
                        // newline. For example, entries "ab" and "cd" give "ab\ncd\n". A count of
                        // zero yields an empty string, which is still stored. A null reply, a
                        // missing list or a count larger than the list throws and lands in the
                        // catch.
                        for (int i = 0; i < resp.getWords_result_num(); i++) {
                            content += resp.getWords_result().get(i).getWords() + "\n";
                        }
                        long recordId;
                        ContentValues cv = new ContentValues();
                        cv.put("imagepath", recFilePath);
                        cv.put("source_content", content);
                        cv.put("type", 107);
                        cv.put("lastModifyTime", System.currentTimeMillis());
                        cv.put("name", "文字识别" + ":" + System.currentTimeMillis());
                        recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                                "audio").insertaData(cv,
                                "record");
                        // Signalled after the insert and before the activity starts, so anything
                        // that reacts to it can already read the new row.
                        ScanResultObservable.getInstance().update(0);
                        Intent intent = new Intent();
                        intent.putExtra("id", recordId);
                        intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mFragment.startActivity(intent);
                    } catch (Exception e) {
                        // On any exception nothing is stored and no screen opens. Only the message
                        // shows.
                        getView().showMessage("暂无结果");
                    }
                    // In the camera branch addRecord sits outside the try, so it runs even when
                    // recognition failed. The album branch calls it inside the try, so there it
                    // runs only on success.
                    ScanUtil.addRecord(mFragment.getActivity());
                    getView().cancelLoading();
                }
            });
        } else {
            getView().showDialog();
            // The album branch copies the picked image first and sends the copy, not the original,
            // to recAccurateBasic. The row keeps the same copy.
            String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
            FileTools.copyFile(
                    getCustomAlbumPath(data),
                    recFilePath);
            RecognizeService.recAccurateBasic(mFragment.getActivity(), recFilePath, new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    try {
                        Gson gson = new Gson();
                        AccurateBasicResp resp = gson.fromJson(result, AccurateBasicResp.class);
                        String content = "";
                        // Same joining as the camera branch: one line per counted entry, each
                        // ending in a newline.
                        for (int i = 0; i < resp.getWords_result_num(); i++) {
                            content += resp.getWords_result().get(i).getWords() + "\n";
                        }
                        long recordId;
                        ContentValues cv = new ContentValues();
                        cv.put("imagepath", recFilePath);
                        cv.put("source_content", content);
                        cv.put("type", 107);
                        cv.put("lastModifyTime", System.currentTimeMillis());
                        cv.put("name", "文字识别" + ":" + System.currentTimeMillis());
                        recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                                "audio").insertaData(cv,
                                "record");
                        ScanResultObservable.getInstance().update(0);
                        Intent intent = new Intent();
                        intent.putExtra("id", recordId);
                        intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mFragment.startActivity(intent);
                        ScanUtil.addRecord(mFragment.getActivity());
                    } catch (Exception e) {
                        getView().showMessage("暂无结果");
                    }
                    // Reached on both success and failure, so the loader shown at the start of
                    // this branch is always hidden once the reply arrives.
                    getView().cancelLoading();
                }
            });
        }
    }

    /**
     * Prepares the image for the document upload and hands it to uploadFile. The camera branch
     * copies the view's save file into a timestamped file and uploads the copy. The album branch
     * wraps the first picked path directly, so the picked file itself is uploaded and no copy is
     * made.
     */
    public void processScanWd(Context mContext, boolean fromCamera, Intent data) {
        File file = null;
        if (fromCamera) {
            String name = System.currentTimeMillis() + "_" + "recoed";
            file = ScanFileUtil.getFile(mContext, name);
            // Precondition: the view must be attached, because its save file is the camera image.
            String orgPath = getView().getSaveFile(mContext).getAbsolutePath();
            FileTools.copyFile(orgPath, file.getAbsolutePath());
        } else {
            file = new File(getCustomAlbumPath(data));
        }
        uploadFile(mContext, file);
    }

    /**
     * Starts the upload through NetworkTools.baiduWd and keeps the returned Disposable in
     * wdDisposable, so either callback can end the subscription it belongs to. Both callbacks
     * dispose it and hide the loader, and the failure callback also toasts the message it
     * receives.
     */
    private void uploadFile(Context mContext, File file) {
        if (getView() != null) {
            getView().showDialog();
        }
        wdDisposable = NetworkTools.baiduWd(mContext, file, new ResultConsumer<BaseInfo<ExeclResp>>(mContext) {
            @Override
            protected void onSuccess(BaseInfo<ExeclResp> execlRespBaseInfo) {
                // Disposing once the reply arrives ends the subscription, so nothing further is
                // delivered on it. The null check covers a callback that runs before wdDisposable
                // was ever assigned.
                if (wdDisposable != null) {
                    wdDisposable.dispose();
                }
                if (getView() != null) {
                    getView().cancelLoading();
                }
                // A missing body or missing data ends here, after the cleanup above.
                if (execlRespBaseInfo == null || execlRespBaseInfo.data == null) {
                    return;
                }
            }
        }, new ErrConsumer(mContext) {
            @Override
            protected void onFailed(int code, String msg) {
                // The toast uses the context passed in, so it shows even when the view is
                // detached. The guarded loader call below is skipped in that case.
                AlertUtil.showDeftToast(mContext, msg);
                if (wdDisposable != null) {
                    wdDisposable.dispose();
                }
                if (getView() != null) {
                    getView().cancelLoading();
                }
            }
        });
    }

    /**
     * Handwriting recognition from the camera. The view's save file is copied to a timestamped
     * file and the original is sent to recHandwriting. The reply is parsed as HandwrittingResp and
     * joined line by line as in processScanText, then stored with type 129 and a name starting
     * with "手写识别" before ActivityRecResult opens with the row id.
     */
    public void processShouXie(HomeFragment mFragment, boolean fromCamera) {
        if (getView() != null) {
            getView().showDialog();
        }
        // Precondition: the view must be attached, because its save file supplies the image.
        String filePath = getView().getSaveFile(mFragment.getActivity()).getAbsolutePath();
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        RecognizeService.recHandwriting(mFragment.getActivity(), filePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    Gson gson = new Gson();
                    HandwrittingResp resp = gson.fromJson(result, HandwrittingResp.class);
                    String content = "";
                    // Joins the counted entries, one per line. Two entries "ab" and "cd" give
                    // "ab\ncd\n", and a count beyond the list throws into the catch.
                    for (int i = 0; i < resp.getWords_result_num(); i++) {
                        content += resp.getWords_result().get(i).getWords() + "\n";
                    }
                    long recordId;
                    ContentValues cv = new ContentValues();
                    cv.put("imagepath", recFilePath);
                    cv.put("source_content", content);
                    cv.put("type", 129);
                    cv.put("name", "手写识别" + ":" + System.currentTimeMillis());
                    cv.put("lastModifyTime", System.currentTimeMillis());
                    recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                            "audio").insertaData(cv,
                            "record");
                    ScanResultObservable.getInstance().update(0);
                    // The loader is hidden before the result screen starts. The guarded call after
                    // the try also runs on this path, as well as on failure.
                    if (getView() != null) {
                        getView().cancelLoading();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("id", recordId);
                    intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mFragment.getActivity().startActivity(intent);
                } catch (Exception e) {
                    getView().showMessage("暂无结果");
                }
                // addRecord is outside the try, so it runs whether parsing succeeded or not.
                ScanUtil.addRecord(mFragment.getActivity());
                if (getView() != null) {
                    getView().cancelLoading();
                }
            }
        });
    }

    /**
     * Album variant of handwriting recognition. It takes the first picked path, copies it, and
     * sends the copy, not the original, to recHandwriting. Parsing, storing with type 129 and
     * navigation match processShouXie.
     */
    public void processShouXieXc(HomeFragment mFragment, Intent data) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getCustomAlbumPath(data);
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        // Unlike the camera variant, the service receives the timestamped copy, the same file the
        // row will point at.
        RecognizeService.recHandwriting(mFragment.getActivity(), recFilePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    Gson gson = new Gson();
                    HandwrittingResp resp = gson.fromJson(result, HandwrittingResp.class);
                    String content = "";
                    for (int i = 0; i < resp.getWords_result_num(); i++) {
                        content += resp.getWords_result().get(i).getWords() + "\n";
                    }
                    long recordId;
                    ContentValues cv = new ContentValues();
                    cv.put("imagepath", recFilePath);
                    cv.put("source_content", content);
                    cv.put("type", 129);
                    cv.put("name", "手写识别" + ":" + System.currentTimeMillis());
                    cv.put("lastModifyTime", System.currentTimeMillis());
                    recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                            "audio").insertaData(cv,
                            "record");
                    ScanResultObservable.getInstance().update(0);
                    if (getView() != null) {
                        getView().cancelLoading();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("id", recordId);
                    intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mFragment.getActivity().startActivity(intent);
                } catch (Exception e) {
                    getView().showMessage("暂无结果");
                }
                ScanUtil.addRecord(mFragment.getActivity());
                if (getView() != null) {
                    getView().cancelLoading();
                }
            }
        });
    }

    /**
     * Name-card recognition from the camera. The copy of the save file goes to recBusinessCard,
     * the reply is parsed as BusinessCardResp, and ten fields become ten lines stored in
     * source_content with type 128.
     */
    public void processBusinessCard(HomeFragment mFragment, boolean fromCamera) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getView().getSaveFile(mFragment.getActivity()).getAbsolutePath();
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        // This flow sends the copy rather than the save file to the service, unlike the camera
        // text and handwriting flows.
        RecognizeService.recBusinessCard(mFragment.getActivity(), recFilePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    Gson gson = new Gson();
                    BusinessCardResp resp = gson.fromJson(result, BusinessCardResp.class);
                    // Fields are written in the fixed order NAME, MOBILE, TEL, COMPANY, TITLE,
                    // ADDR, EMAIL, FAX, URL, PC. Each is followed by a newline and has no label,
                    // so only line position tells the fields apart. A reply without words_result
                    // throws here and ends in the catch with nothing stored.
                    String content = resp.getWords_result().getNAME() + "\n";
                    content += resp.getWords_result().getMOBILE() + "\n";
                    content += resp.getWords_result().getTEL() + "\n";
                    content += resp.getWords_result().getCOMPANY() + "\n";
                    content += resp.getWords_result().getTITLE() + "\n";
                    content += resp.getWords_result().getADDR() + "\n";
                    content += resp.getWords_result().getEMAIL() + "\n";
                    content += resp.getWords_result().getFAX() + "\n";
                    content += resp.getWords_result().getURL() + "\n";
                    content += resp.getWords_result().getPC() + "\n";
                    long recordId;
                    ContentValues cv = new ContentValues();
                    cv.put("imagepath", recFilePath);
                    cv.put("source_content", content);
                    cv.put("type", 128);
                    cv.put("name", "名片识别" + ":" + System.currentTimeMillis());
                    cv.put("lastModifyTime", System.currentTimeMillis());
                    recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                            "audio").insertaData(cv,
                            "record");
                    ScanResultObservable.getInstance().update(0);
                    Intent intent = new Intent();
                    intent.putExtra("id", recordId);
                    intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mFragment.getActivity().startActivity(intent);
                } catch (Exception e) {
                    // A parse failure only shows the message. addRecord below still runs because
                    // it is outside the try.
                    getView().showMessage("暂无结果");
                }
                ScanUtil.addRecord(mFragment.getActivity());
                if (getView() != null) {
                    getView().cancelLoading();
                }
            }
        });
    }

    /**
     * Album variant of name-card recognition, identical to processBusinessCard except that the
     * copied image comes from the first picked path.
     */
    public void processBusinessCardXc(HomeFragment mFragment, Intent data) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getCustomAlbumPath(data);
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        RecognizeService.recBusinessCard(mFragment.getActivity(), recFilePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    Gson gson = new Gson();
                    BusinessCardResp resp = gson.fromJson(result, BusinessCardResp.class);
                    // Same ten unlabelled lines in the same order as the camera variant, so rows
                    // from either source read alike.
                    String content = resp.getWords_result().getNAME() + "\n";
                    content += resp.getWords_result().getMOBILE() + "\n";
                    content += resp.getWords_result().getTEL() + "\n";
                    content += resp.getWords_result().getCOMPANY() + "\n";
                    content += resp.getWords_result().getTITLE() + "\n";
                    content += resp.getWords_result().getADDR() + "\n";
                    content += resp.getWords_result().getEMAIL() + "\n";
                    content += resp.getWords_result().getFAX() + "\n";
                    content += resp.getWords_result().getURL() + "\n";
                    content += resp.getWords_result().getPC() + "\n";
                    long recordId;
                    ContentValues cv = new ContentValues();
                    cv.put("imagepath", recFilePath);
                    cv.put("source_content", content);
                    cv.put("type", 128);
                    cv.put("name", "名片识别" + ":" + System.currentTimeMillis());
                    cv.put("lastModifyTime", System.currentTimeMillis());
                    recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                            "audio").insertaData(cv,
                            "record");
                    ScanResultObservable.getInstance().update(0);
                    Intent intent = new Intent();
                    intent.putExtra("id", recordId);
                    intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mFragment.getActivity().startActivity(intent);
                } catch (Exception e) {
                    getView().showMessage("暂无结果");
                }
                // Outside the try, as in the camera variant, so it runs on parse failure as well.
                ScanUtil.addRecord(mFragment.getActivity());
                if (getView() != null) {
                    getView().cancelLoading();
                }
            }
        });
    }

    /**
     * This is the album variant of bank-card recognition. The raw result is stored without any
     * parsing; an empty one ends the flow as in the camera variant.
     */
    public void processBankCardXc(HomeFragment mFragment, Intent data) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getCustomAlbumPath(data);
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        // The copy is sent to recBankCard. The reply string is kept unparsed in source_content, so
        // the stored text is exactly what the service returned.
        RecognizeService.recBankCard(mFragment.getActivity(), recFilePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                // TextUtils.isEmpty treats both null and "" as empty. Either one ends the flow
                // with the message, with no row, no navigation and no addRecord.
                if (TextUtils.isEmpty(result)) {
                    getView().showMessage("暂无结果");
                    if (getView() != null) {
                        getView().cancelLoading();
                    }
                    return;
                }
                long recordId;
                ContentValues cv = new ContentValues();
                cv.put("imagepath", recFilePath);
                cv.put("source_content", result);
                cv.put("type", 111);
                cv.put("lastModifyTime", System.currentTimeMillis());
                cv.put("name", "银行卡识别" + ":" + System.currentTimeMillis());
                recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                        "audio").insertaData(cv,
                        "record");
                // Reached only with a non-empty reply, so a row exists before the signal and the
                // result screen.
                ScanResultObservable.getInstance().update(0);
                Intent intent = new Intent();
                intent.putExtra("id", recordId);
                intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mFragment.getActivity().startActivity(intent);
                ScanUtil.addRecord(mFragment.getActivity());
                if (getView() != null) {
                    getView().cancelLoading();
                }

            }
        });
    }

    /**
     * Camera variant of bank-card recognition. It sends the original save file to recBankCard
     * while the row points at its timestamped copy, stores the raw reply with type 111, and opens
     * ActivityRecResult. An empty or null reply shows the message and returns without a row or
     * addRecord.
     */
    public void processBankCard(HomeFragment mFragment) {
        if (getView() != null) {
            getView().showDialog();
        }
        // Precondition: the view must be attached, because its save file supplies the image.
        String filePath = getView().getSaveFile(mFragment.getActivity()).getAbsolutePath();
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        RecognizeService.recBankCard(mFragment.getActivity(), filePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    getView().showMessage("暂无结果");
                    if (getView() != null) {
                        getView().cancelLoading();
                    }
                    return;
                }
                long recordId;
                ContentValues cv = new ContentValues();
                cv.put("imagepath", recFilePath);
                cv.put("source_content", result);
                cv.put("type", 111);
                cv.put("lastModifyTime", System.currentTimeMillis());
                cv.put("name", "银行卡识别" + ":" + System.currentTimeMillis());
                recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                        "audio").insertaData(cv,
                        "record");
                ScanResultObservable.getInstance().update(0);
                Intent intent = new Intent();
                intent.putExtra("id", recordId);
                intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mFragment.getActivity().startActivity(intent);
                // Runs only on the stored path, after navigation and before the loader is hidden.
                ScanUtil.addRecord(mFragment.getActivity());
                if (getView() != null) {
                    getView().cancelLoading();
                }
            }
        });
    }

    /**
     * Business-licence recognition from the camera. The original save file goes to
     * recBusinessLicense, the reply is parsed as BusinessLicenseResp, and eleven labelled fields
     * are joined into source_content before ActivityRecResult opens.
     */
    public void processBusinessLicense(HomeFragment mFragment) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getView().getSaveFile(mFragment.getActivity()).getAbsolutePath();
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        RecognizeService.recBusinessLicense(mFragment.getActivity(), filePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    Gson gson = new Gson();
                    BusinessLicenseResp resp = gson.fromJson(result, BusinessLicenseResp.class);
                    // Each line is a Chinese label, a colon and that field's words. For example, a
                    // 法人 field whose words are X gives "法人:X\n". Every one of the eleven getters
                    // is dereferenced, so a reply lacking any single field throws, falls to the
                    // catch and stores nothing.
                    String content = "单位名称: " + resp.getWords_result().get单位名称().getWords() + "\n";
                    content += "法人:" + resp.getWords_result().get法人().getWords() + "\n";
                    content += "社会信用代码:" + resp.getWords_result().get社会信用代码().getWords() + "\n";
                    content += "有效期:" + resp.getWords_result().get有效期().getWords() + "\n";
                    content += "地址:" + resp.getWords_result().get地址().getWords() + "\n";
                    content += "成立日期:" + resp.getWords_result().get成立日期().getWords() + "\n";
                    content += "注册资本:" + resp.getWords_result().get注册资本().getWords() + "\n";
                    content += "类型:" + resp.getWords_result().get类型().getWords() + "\n";
                    content += "组成形式:" + resp.getWords_result().get组成形式().getWords() + "\n";
                    content += "经营范围:" + resp.getWords_result().get经营范围().getWords() + "\n";
                    content += "证件编号:" + resp.getWords_result().get证件编号().getWords() + "\n";
                    long recordId;
                    ContentValues cv = new ContentValues();
                    cv.put("imagepath", recFilePath);
                    cv.put("source_content", content);
                    cv.put("name", "营业执照识别" + ":" + System.currentTimeMillis());
                    cv.put("type", 111);
                    cv.put("lastModifyTime", System.currentTimeMillis());
                    recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                            "audio").insertaData(cv,
                            "record");
                    ScanResultObservable.getInstance().update(0);
                    Intent intent = new Intent();
                    intent.putExtra("id", recordId);
                    intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mFragment.getActivity().startActivity(intent);
                    // addRecord is inside the try here, so it runs only after a row was stored,
                    // unlike the handwriting and name-card flows.
                    ScanUtil.addRecord(mFragment.getActivity());
                } catch (Exception e) {
                    getView().showMessage("暂无结果");
                }
                // Reached on success and on failure, so the loader is hidden in both cases.
                if (getView() != null) {
                    getView().cancelLoading();
                }
            }
        });
    }

    /**
     * Album variant of business-licence recognition. It copies the first picked image for the
     * record but, like the camera variant, sends the source path rather than the copy to
     * recBusinessLicense. The labelled fields, storing, navigation and addRecord placement match
     * processBusinessLicense.
     */
    public void processBusinessLicenseXc(HomeFragment mFragment, Intent data) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getCustomAlbumPath(data);
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        RecognizeService.recBusinessLicense(mFragment.getActivity(), filePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                Gson gson = new Gson();
                try {
                    BusinessLicenseResp resp = gson.fromJson(result, BusinessLicenseResp.class);
                    // Same eleven labelled lines in the same order as the camera variant. Any
                    // missing field ends in the catch.
                    String content = "单位名称: " + resp.getWords_result().get单位名称().getWords() + "\n";
                    content += "法人:" + resp.getWords_result().get法人().getWords() + "\n";
                    content += "社会信用代码:" + resp.getWords_result().get社会信用代码().getWords() + "\n";
                    content += "有效期:" + resp.getWords_result().get有效期().getWords() + "\n";
                    content += "地址:" + resp.getWords_result().get地址().getWords() + "\n";
                    content += "成立日期:" + resp.getWords_result().get成立日期().getWords() + "\n";
                    content += "注册资本:" + resp.getWords_result().get注册资本().getWords() + "\n";
                    content += "类型:" + resp.getWords_result().get类型().getWords() + "\n";
                    content += "组成形式:" + resp.getWords_result().get组成形式().getWords() + "\n";
                    content += "经营范围:" + resp.getWords_result().get经营范围().getWords() + "\n";
                    content += "证件编号:" + resp.getWords_result().get证件编号().getWords() + "\n";
                    long recordId;
                    ContentValues cv = new ContentValues();
                    cv.put("imagepath", recFilePath);
                    cv.put("source_content", content);
                    cv.put("name", "营业执照识别" + ":" + System.currentTimeMillis());
                    cv.put("type", 111);
                    cv.put("lastModifyTime", System.currentTimeMillis());
                    recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                            "audio").insertaData(cv,
                            "record");
                    ScanResultObservable.getInstance().update(0);
                    Intent intent = new Intent();
                    intent.putExtra("id", recordId);
                    intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mFragment.getActivity().startActivity(intent);
                    ScanUtil.addRecord(mFragment.getActivity());
                } catch (Exception e) {
                    getView().showMessage("暂无结果");
                }
                if (getView() != null) {
                    getView().cancelLoading();
                }
            }
        });
    }

    /**
     * Animal recognition from the camera. The copied image goes through the fragment's
     * client.animalDetect on a new thread, the JSON reply comes back on the main thread, and its
     * text is stored in the content column with type 601 before ActivityObjectResult opens.
     */
    public void processAniml(HomeFragment mFragment) {
        if (getView() != null) {
            getView().showDialog();
        }
        // Precondition: the view must be attached, because its save file supplies the image that
        // is copied below.
        String filePath = getView().getSaveFile(mFragment.getActivity()).getAbsolutePath();
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        // subscribeOn runs subscribe on a newThread scheduler, so the synchronous detect call
        // stays off the main thread. observeOn moves onNext and onError back to the main thread,
        // where the database write, navigation and view calls take place.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                HashMap<String, String> options = new HashMap<String, String>();
                // Both options are passed as strings: top_num "3" and baike_num "3" go to the
                // client unchanged.
                options.put("top_num", "3");
                options.put("baike_num", "3");
                JSONObject res = mFragment.client.animalDetect(recFilePath, options);
                // A null reply becomes an error with the message "未识别", which onError shows. An
                // exception thrown by the call inside subscribe is also delivered to onError by
                // Observable.create.
                if (res != null) {
                    emitter.onNext(res);
                } else {
                    emitter.onError(new Throwable("未识别"));
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Object>() {
                    // The Disposable is not kept, so the presenter cannot cancel this request and
                    // it runs to its end.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        long recordId;
                        ContentValues cv = new ContentValues();
                        cv.put("imagepath", recFilePath);
                        cv.put("name", "动物识别" + ":" + System.currentTimeMillis());
                        // Object results go into the content column, not source_content as in the
                        // text flows, and hold the reply's JSON text from toString().
                        cv.put("content", o.toString());
                        cv.put("type", 601);
                        cv.put("lastModifyTime", System.currentTimeMillis());
                        recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                                "audio").insertaData(cv,
                                "record");
                        ScanResultObservable.getInstance().update(0);
                        Intent intent = new Intent();
                        intent.putExtra("id", recordId);
                        // Object results open ActivityObjectResult, while the text, card and plate
                        // flows open ActivityRecResult.
                        intent.setClass(mFragment.getActivity(), ActivityObjectResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mFragment.getActivity().startActivity(intent);
                        ScanUtil.addRecord(mFragment.getActivity());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the Throwable's message: "未识别" for a null reply, otherwise the
                        // message of whatever the detect call threw.
                        getView().showMessage(e.getMessage());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    // The emitter only ever calls onNext or onError, so this callback is never
                    // reached.
                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Album variant of animal recognition. The first picked image is copied and the copy is sent
     * to animalDetect. Options, thread hand-off, type 601 and ActivityObjectResult match
     * processAniml.
     */
    public void processAnimlXc(HomeFragment mFragment, Intent data) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getCustomAlbumPath(data);
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                HashMap<String, String> options = new HashMap<String, String>();
                options.put("top_num", "3");
                options.put("baike_num", "3");
                // Uses the copy, the same file the stored row will point at.
                JSONObject res = mFragment.client.animalDetect(recFilePath, options);
                if (res != null) {
                    emitter.onNext(res);
                } else {
                    emitter.onError(new Throwable("未识别"));
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        long recordId;
                        ContentValues cv = new ContentValues();
                        cv.put("imagepath", recFilePath);
                        cv.put("name", "动物识别" + ":" + System.currentTimeMillis());
                        cv.put("content", o.toString());
                        cv.put("type", 601);
                        cv.put("lastModifyTime", System.currentTimeMillis());
                        recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                                "audio").insertaData(cv,
                                "record");
                        ScanResultObservable.getInstance().update(0);
                        Intent intent = new Intent();
                        intent.putExtra("id", recordId);
                        intent.setClass(mFragment.getActivity(), ActivityObjectResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mFragment.getActivity().startActivity(intent);
                        ScanUtil.addRecord(mFragment.getActivity());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Plant recognition from the camera through client.plantDetect. It follows the same thread
     * hand-off and options as processAniml, and stores the reply's JSON text in content with type
     * 602 and a name starting with "植物识别".
     */
    public void processPlantDetect(HomeFragment mFragment) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getView().getSaveFile(mFragment.getActivity()).getAbsolutePath();
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                HashMap<String, String> options = new HashMap<String, String>();
                options.put("top_num", "3");
                options.put("baike_num", "3");
                // The call blocks this background thread until the client returns a JSONObject.
                // Only its non-null result is emitted to onNext.
                JSONObject res = mFragment.client.plantDetect(recFilePath, options);
                Log.e("数据", res.toString());
                if (res != null) {
                    emitter.onNext(res);
                } else {
                    emitter.onError(new Throwable("未识别"));
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        long recordId;
                        ContentValues cv = new ContentValues();
                        cv.put("imagepath", recFilePath);
                        cv.put("name", "植物识别" + ":" + System.currentTimeMillis());
                        cv.put("content", o.toString());
                        // The stored type is what separates plant rows from animal and car rows
                        // that share the content column.
                        cv.put("type", 602);
                        cv.put("lastModifyTime", System.currentTimeMillis());
                        recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                                "audio").insertaData(cv,
                                "record");
                        ScanResultObservable.getInstance().update(0);
                        Intent intent = new Intent();
                        intent.putExtra("id", recordId);
                        intent.setClass(mFragment.getActivity(), ActivityObjectResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mFragment.getActivity().startActivity(intent);
                        ScanUtil.addRecord(mFragment.getActivity());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message comes from whatever error reached the observer, including
                        // "未识别" for a null reply.
                        getView().showMessage(e.getMessage());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Album variant of plant recognition. It copies the first picked image, sends the copy to
     * plantDetect, and stores the result as processPlantDetect does.
     */
    public void processPlantDetectXc(HomeFragment mFragment, Intent data) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getCustomAlbumPath(data);
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                HashMap<String, String> options = new HashMap<String, String>();
                options.put("top_num", "3");
                options.put("baike_num", "3");
                JSONObject res = mFragment.client.plantDetect(recFilePath, options);
                Log.e("数据", res.toString());
                if (res != null) {
                    emitter.onNext(res);
                } else {
                    emitter.onError(new Throwable("未识别"));
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        long recordId;
                        ContentValues cv = new ContentValues();
                        cv.put("imagepath", recFilePath);
                        cv.put("name", "植物识别" + ":" + System.currentTimeMillis());
                        cv.put("content", o.toString());
                        cv.put("type", 602);
                        cv.put("lastModifyTime", System.currentTimeMillis());
                        recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                                "audio").insertaData(cv,
                                "record");
                        ScanResultObservable.getInstance().update(0);
                        Intent intent = new Intent();
                        intent.putExtra("id", recordId);
                        intent.setClass(mFragment.getActivity(), ActivityObjectResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mFragment.getActivity().startActivity(intent);
                        ScanUtil.addRecord(mFragment.getActivity());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Car recognition from the camera through client.carDetect with the same options. The record's
     * name starts with "车辆识别" and its type is 603, and the flow otherwise matches
     * processPlantDetect, including the log line.
     */
    public void processCar(HomeFragment mFragment) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getView().getSaveFile(mFragment.getActivity()).getAbsolutePath();
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                HashMap<String, String> options = new HashMap<String, String>();
                options.put("top_num", "3");
                options.put("baike_num", "3");
                // Same options map as the other object flows: top_num and baike_num both "3".
                JSONObject res = mFragment.client.carDetect(recFilePath, options);
                Log.e("数据", res.toString());
                if (res != null) {
                    emitter.onNext(res);
                } else {
                    emitter.onError(new Throwable("未识别"));
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        long recordId;
                        ContentValues cv = new ContentValues();
                        cv.put("imagepath", recFilePath);
                        cv.put("name", "车辆识别" + ":" + System.currentTimeMillis());
                        cv.put("content", o.toString());
                        cv.put("type", 603);
                        cv.put("lastModifyTime", System.currentTimeMillis());
                        recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                                "audio").insertaData(cv,
                                "record");
                        ScanResultObservable.getInstance().update(0);
                        Intent intent = new Intent();
                        intent.putExtra("id", recordId);
                        intent.setClass(mFragment.getActivity(), ActivityObjectResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mFragment.getActivity().startActivity(intent);
                        ScanUtil.addRecord(mFragment.getActivity());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error's message, then hides the loader if the view is still
                        // attached.
                        getView().showMessage(e.getMessage());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Album variant of car recognition. The first picked image is copied and the copy goes to
     * carDetect. Storing with type 603 and opening ActivityObjectResult match processCar.
     */
    public void processCarXc(HomeFragment mFragment, Intent data) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getCustomAlbumPath(data);
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                HashMap<String, String> options = new HashMap<String, String>();
                options.put("top_num", "3");
                options.put("baike_num", "3");
                JSONObject res = mFragment.client.carDetect(recFilePath, options);
                Log.e("数据", res.toString());
                if (res != null) {
                    emitter.onNext(res);
                } else {
                    emitter.onError(new Throwable("未识别"));
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        long recordId;
                        ContentValues cv = new ContentValues();
                        cv.put("imagepath", recFilePath);
                        cv.put("name", "车辆识别" + ":" + System.currentTimeMillis());
                        cv.put("content", o.toString());
                        cv.put("type", 603);
                        cv.put("lastModifyTime", System.currentTimeMillis());
                        recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                                "audio").insertaData(cv,
                                "record");
                        ScanResultObservable.getInstance().update(0);
                        Intent intent = new Intent();
                        intent.putExtra("id", recordId);
                        intent.setClass(mFragment.getActivity(), ActivityObjectResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mFragment.getActivity().startActivity(intent);
                        ScanUtil.addRecord(mFragment.getActivity());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * General object recognition from the camera through client.advancedGeneral with the same
     * options. The result is stored as type 600 with a name starting with "全能识别" and shown in
     * ActivityObjectResult.
     */
    public void processALL(HomeFragment mFragment) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getView().getSaveFile(mFragment.getActivity()).getAbsolutePath();
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                HashMap<String, String> options = new HashMap<String, String>();
                options.put("top_num", "3");
                options.put("baike_num", "3");
                // advancedGeneral takes the same path and options map as the specialised detect
                // calls. Only the stored type and name tell its rows apart.
                JSONObject res = mFragment.client.advancedGeneral(recFilePath, options);
                Log.e("数据", res.toString());
                if (res != null) {
                    emitter.onNext(res);
                } else {
                    emitter.onError(new Throwable("未识别"));
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        long recordId;
                        ContentValues cv = new ContentValues();
                        cv.put("imagepath", recFilePath);
                        cv.put("name", "全能识别" + ":" + System.currentTimeMillis());
                        cv.put("content", o.toString());
                        cv.put("type", 600);
                        cv.put("lastModifyTime", System.currentTimeMillis());
                        recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                                "audio").insertaData(cv,
                                "record");
                        ScanResultObservable.getInstance().update(0);
                        Intent intent = new Intent();
                        intent.putExtra("id", recordId);
                        intent.setClass(mFragment.getActivity(), ActivityObjectResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mFragment.getActivity().startActivity(intent);
                        ScanUtil.addRecord(mFragment.getActivity());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Album variant of general recognition. It copies the first picked image, sends the copy to
     * advancedGeneral, and stores the result as type 600 like processALL.
     */
    public void processALLXc(HomeFragment mFragment, Intent data) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getCustomAlbumPath(data);
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                HashMap<String, String> options = new HashMap<String, String>();
                options.put("top_num", "3");
                options.put("baike_num", "3");
                JSONObject res = mFragment.client.advancedGeneral(recFilePath, options);
                Log.e("数据", res.toString());
                if (res != null) {
                    emitter.onNext(res);
                } else {
                    emitter.onError(new Throwable("未识别"));
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        long recordId;
                        ContentValues cv = new ContentValues();
                        cv.put("imagepath", recFilePath);
                        cv.put("name", "全能识别" + ":" + System.currentTimeMillis());
                        cv.put("content", o.toString());
                        cv.put("type", 600);
                        cv.put("lastModifyTime", System.currentTimeMillis());
                        recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                                "audio").insertaData(cv,
                                "record");
                        ScanResultObservable.getInstance().update(0);
                        Intent intent = new Intent();
                        intent.putExtra("id", recordId);
                        intent.setClass(mFragment.getActivity(), ActivityObjectResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mFragment.getActivity().startActivity(intent);
                        ScanUtil.addRecord(mFragment.getActivity());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Licence-plate recognition from the camera. The copy goes to recLicensePlate, the reply is
     * parsed as LicensePlateResp, and the plate number and colour become two lines stored in
     * source_content with type 122 before ActivityRecResult opens.
     */
    public void processCp(HomeFragment mFragment) {
        if (getView() != null) {
            getView().showDialog();
        }
        // Precondition: the view must be attached, because its save file is the image that gets
        // copied.
        String filePath = getView().getSaveFile(mFragment.getActivity()).getAbsolutePath();
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        RecognizeService.recLicensePlate(mFragment.getActivity(), recFilePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    Gson gson = new Gson();
                    LicensePlateResp resp = gson.fromJson(result, LicensePlateResp.class);
                    // Checks for a null response or a missing words_result before any field is
                    // read. Gson returns null for empty input, so an empty reply also takes this
                    // branch, which shows the message and returns without a row.
                    if (resp == null || resp.getWords_result() == null) {
                        getView().showMessage("暂无结果");
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                        return;
                    }
                    // Worked example: number "A12345" and colour "blue" give "A12345\nblue\n".
                    // Number always comes first and colour second.
                    String content = resp.getWords_result().getNumber() + "\n";
                    content += resp.getWords_result().getColor() + "\n";
                    long recordId;
                    ContentValues cv = new ContentValues();
                    cv.put("imagepath", recFilePath);
                    cv.put("source_content", content);
                    cv.put("type", 122);
                    cv.put("name", "车牌识别" + ":" + System.currentTimeMillis());
                    cv.put("lastModifyTime", System.currentTimeMillis());
                    recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                            "audio").insertaData(cv,
                            "record");
                    ScanResultObservable.getInstance().update(0);
                    // The loader is hidden before navigation. The guarded call after the try
                    // repeats it on every path except the early return above, which hides it
                    // itself.
                    if (getView() != null) {
                        getView().cancelLoading();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("id", recordId);
                    intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mFragment.getActivity().startActivity(intent);
                } catch (Exception e) {
                    getView().showMessage("暂无结果");
                }
                if (getView() != null) {
                    getView().cancelLoading();
                }
            }
        });
    }

    /**
     * Album variant of plate recognition. It copies the first picked image, sends the copy to
     * recLicensePlate, and applies the same null check, two-line content and type 122 as
     * processCp.
     */
    public void processCpXc(HomeFragment mFragment, Intent data) {
        if (getView() != null) {
            getView().showDialog();
        }
        String filePath = getCustomAlbumPath(data);
        String recFilePath = ScanFileUtil.getFile(mFragment.getActivity(), System.currentTimeMillis() + "_" + "recoed").getPath();
        FileTools.copyFile(
                filePath,
                recFilePath);
        RecognizeService.recLicensePlate(mFragment.getActivity(), recFilePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    Gson gson = new Gson();
                    LicensePlateResp resp = gson.fromJson(result, LicensePlateResp.class);
                    // A null response, including the null Gson returns for an empty reply, or a
                    // missing words_result ends here without a row.
                    if (resp == null || resp.getWords_result() == null) {
                        getView().showMessage("暂无结果");
                        if (getView() != null) {
                            getView().cancelLoading();
                        }
                        return;
                    }
                    String content = resp.getWords_result().getNumber() + "\n";
                    content += resp.getWords_result().getColor() + "\n";
                    long recordId;
                    ContentValues cv = new ContentValues();
                    cv.put("imagepath", recFilePath);
                    cv.put("source_content", content);
                    cv.put("type", 122);
                    cv.put("name", "车牌识别" + ":" + System.currentTimeMillis());
                    cv.put("lastModifyTime", System.currentTimeMillis());
                    recordId = LocalDatabase.getInstance(mFragment.getActivity(),
                            "audio").insertaData(cv,
                            "record");
                    ScanResultObservable.getInstance().update(0);
                    if (getView() != null) {
                        getView().cancelLoading();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("id", recordId);
                    intent.setClass(mFragment.getActivity(), ActivityRecResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mFragment.getActivity().startActivity(intent);
                } catch (Exception e) {
                    getView().showMessage("暂无结果");
                }
                if (getView() != null) {
                    getView().cancelLoading();
                }
            }
        });
    }
}
