/*
 * Loads a native library when the class is first used and sends bitmap pixels through native
 * methods. One path decodes an image file, converts its pixels to gray natively, rebuilds an
 * RGB_565 bitmap and saves it as a JPEG at quality 100. The other path sends the pixels with
 * brightness and contrast values to a native routine and returns the result as a new bitmap.
 */
package com.sylevia.scanner.filescan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public  class FcfrtImageUtil {
    static {
        // The static block runs before any native method can be called, so a failed load makes
        // class initialization fail.
        System.loadLibrary("FcfrtPiclibrary");
    }


    public static boolean getJniBitmap(String srcPicPath, String desPicPath) {
        Bitmap bmp=BitmapFactory.decodeFile(srcPicPath);
        int w=bmp.getWidth();
        int h=bmp.getHeight();
        // Holds one ARGB int per pixel, row by row with stride w; for example, a 100x50 image
        // gives 5000 entries.
        int[] pixels=new int[w*h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        // setPixels reads this result with stride w, so it must hold at least w*h colors in the
        // same layout.
        int[] desColor=getFcfrtImgToGray(pixels, w, h);
        Bitmap grayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        grayBitmap.setPixels(desColor, 0, w, 0, 0, w, h);

        //图片保存到文件中
        File mFile = new File(desPicPath);
        try (FileOutputStream out = new FileOutputStream(mFile)) {
            // The boolean from compress becomes the method's result after the flush.
            boolean written = grayBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return written;
        } catch (Exception e) {
            // A write error is printed, and false tells the caller that nothing was saved.
            e.printStackTrace();
            return false;
        }

    }


    public static Bitmap ndkImage(String imgPath, float brightness,float contrast){
        Bitmap image=BitmapFactory.decodeFile(imgPath);
        int width = image.getWidth();
        int height = image.getHeight();
        int [] pixels = new int[width*height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        // The brightness and contrast values are passed in the native parameters named w and h.
        int[] resultInt = getFcfrtImageBri(pixels, width, height,brightness,contrast);
        return Bitmap.createBitmap(resultInt, width, height, Bitmap.Config.RGB_565);
    }
    //*************定义jni
    public native static int[] getFcfrtImage(int[] pixels, int w,int h);
    public native static int[] getFcfrtImgToGray(int[] pixels, int w,int h);//彩色变灰色
    public native static int[] getFcfrtImageBri(int[] pixels, int width, int height,float w,float h);//调亮处理

}
