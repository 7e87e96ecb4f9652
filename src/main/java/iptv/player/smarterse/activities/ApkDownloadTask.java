/*
 * Downloads an update package from a URL to a fixed file name and passes the saved file to
 * SettingActivity.installApk, or shows a failure toast. AsyncTask runs onPreExecute on the UI
 * thread to show a progress dialog. doInBackground then streams the body to disk in 4096-byte
 * chunks and publishes a percentage. onProgressUpdate turns the dialog into a 0–100 bar, and
 * onPostExecute dismisses it. The background result is null on success and the exception text on
 * failure. The apkFile field carries the saved location from the background step to onPostExecute.
 */
package iptv.player.smarterse.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import iptv.player.smarterse.apps.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloadTask extends AsyncTask {
    public final SettingActivity activity;
    public ProgressDialog progressDialog;
    /**
     * Assigned in doInBackground and read in onPostExecute; if the connection fails before it is
     * assigned, the result is non-null and installApk is not reached.
     */
    public File apkFile;

    @Override
    public final Object doInBackground(Object[] params) {
        // Only the first execute argument is used, as the download URL.
        String[] urls = (String[]) params;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(urls[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(60000);
            urlConnection.connect();
            // getContentLength returns -1 when the server sends no length, which disables the
            // percentage updates below.
            int fileLength = urlConnection.getContentLength();
            inputStream = urlConnection.getInputStream();
            String externalStorage = Environment.getExternalStorageDirectory() + "/";
            String apkFileName = externalStorage + "media-update.apk";
            // On Android 11 (R) and later the file goes into the app-specific external files
            // directory; earlier versions write to the root of external storage.
            // SettingsResultHandler builds the same path when install permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.apkFile = new File(MyApp.getInstance().getExternalFilesDir(null), "media-update.apk");
            } else {
                this.apkFile = new File(apkFileName);
            }
            // Removes any earlier download so the new bytes never mix with an old copy.
            if (this.apkFile.exists()) {
                this.apkFile.delete();
            }
            outputStream = new FileOutputStream(this.apkFile, false);
            byte[] data = new byte[4096];
            long total = 0;
            int count;
            while ((count = inputStream.read(data)) != -1) {
                // Cancellation is checked once per chunk. Returning early makes AsyncTask call
                // onCancelled instead of onPostExecute, so no install is attempted.
                if (this.isCancelled()) {
                    inputStream.close();
                    return null;
                }
                total += count;
                // Example: fileLength 200000 and total 50000 gives 50000*100/200000 = 25. Total is
                // a long, so the multiplication cannot overflow for large files.
                if (fileLength > 0) {
                    this.publishProgress(new Integer[]{(int) (total * 100L / fileLength)});
                }
                outputStream.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    @Override
    public final void onPreExecute() {
        // The dialog starts indeterminate because the size is unknown until the first chunk
        // arrives. It is not cancelable, so pressing back does not close it.
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage(activity.words.getRequest_download());
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        // The first progress value switches the dialog to a determinate bar with a fixed 0–100
        // range.
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgress(progress[0]);
    }

    @Override
    public final void onPostExecute(Object result) {
        String error = (String) result;
        this.progressDialog.dismiss();
        // A null result means the whole body was written without an exception.
        if (error != null) {
            Toast.makeText(activity.getApplicationContext(), activity.words.getUpdate_failed(), Toast.LENGTH_SHORT).show();
        } else {
            activity.installApk(this.apkFile);
        }
    }

    public ApkDownloadTask(SettingActivity activity) {
        super();
        this.activity = activity;
    }
}
