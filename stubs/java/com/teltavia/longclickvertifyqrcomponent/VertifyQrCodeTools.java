// Stand-in for the outside long-press QR module's VertifyQrCodeTools (finds a QR code in a picture, offers to open it).
package com.teltavia.longclickvertifyqrcomponent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.net.URL;

public class VertifyQrCodeTools {

    /** Told the decoded text and whether it is plain text (1) or an http(s) address (2). */
    public interface QrVerfityDialogClickListener {

        void confirmClick(int isTxtOrUrl, String qrCode);

        void cancelClick();
    }

    private static final VertifyQrCodeTools INSTANCE = new VertifyQrCodeTools();

    private QrVerfityDialogClickListener clickListener;

    public static VertifyQrCodeTools getInstance() {
        return INSTANCE;
    }

    public VertifyQrCodeTools setClickListener(QrVerfityDialogClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /** Reads the picture at imageUrl off the main thread; when it holds a QR code, asks to open it. */
    public void vertifyQrCode(final Context context, final String imageUrl) {
        final QrVerfityDialogClickListener listener = clickListener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(imageUrl);
                if (text == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        offer(context, text, listener);
                    }
                });
            }
        }).start();
    }

    private static String decode(String imageUrl) {
        try {
            InputStream in = new URL(imageUrl).openStream();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private static void offer(Context context, final String text, final QrVerfityDialogClickListener listener) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"识别图中二维码"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            boolean isUrl = text.startsWith("http://") || text.startsWith("https://");
                            listener.confirmClick(isUrl ? 2 : 1, text);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.cancelClick();
                        }
                    }
                })
                .show();
    }
}
