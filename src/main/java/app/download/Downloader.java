/*
 * Downloads a zip from a URL into a temp file under the app's external files folder, extracts it
 * there and reports the outcome through a ResultCallback. startDownload sets the paths and runs
 * DownloadTask, which shows a cancelable progress dialog and streams the body while publishing
 * percent progress. When the result is "done", its onPostExecute starts UnzipTask; otherwise it
 * reports the error text. UnzipTask creates the entry tree, writes the contents through ZipUtils
 * and deletes the temp zip. dialogMessage is read when DownloadTask starts, so setDialogMessage
 * only takes effect if it is called before startDownload.
 */
package app.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.IxneNix.qasasulanbiyaurdump3.Activities.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Downloader
{
    /**
     * Base folder <external files>/.qa/, which holds both the temp zip and the extraction target.
     */
    private File rootDir;
    private ProgressDialog pDialog;

    /**
     * Read by DownloadTask.doInBackground; the arguments passed to execute() are not used.
     */
    private String Url;
    private String extractTo;
    private ResultCallback callback;
    private String tempFile;
    private String dialogMessage;
    /**
     * Package-visible so CancelClickListener can start an activity from it.
     */
    Context context;
    private UnzipTask unziptask;
    /**
     * Package-visible so CancelClickListener can cancel it; replaced on every startDownload.
     */
    DownloadTask downloadTask;

    public Downloader(MainActivity ctx)
    {
        this.context = ctx;
        rootDir = new File(ctx.getExternalFilesDir(null), "/.qa/");
        rootDir.exists();
    }

    /**
     * Does nothing before any dialog has been shown or after the current one is already closed.
     */
    private void dismissProgress()
    {
        if (pDialog != null && pDialog.isShowing())
        {
            pDialog.cancel();
            pDialog.dismiss();
        }
    }

    public interface ResultCallback
    {
        public void onSuccess();

        public void onError(String message);
    }

    /**
     * A background async task to download file
     */
    class DownloadTask extends AsyncTask<String, String, String>
    {

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgress(dialogMessage, true);

        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url)
        {
            int count;

            try
            {

                // Uses the Url field, not f_url, which execute() leaves empty.
                URL url = new URL(Url);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file, and output stream to write file; both are closed
                // when the loop ends or throws
                try (InputStream input = new BufferedInputStream(url.openStream());
                     OutputStream output = new FileOutputStream(tempFile))
                {
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1)
                    {
                        // The percentage is computed in long arithmetic: 512000 of 1024000 bytes
                        // gives 51200000/1024000 = 50, and total*100 cannot overflow int for large
                        // files.
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.close();

                    // closing streams
                    input.close();
                }
            }

            catch (Exception e)
            {
                // Any failure, such as a bad URL or an I/O error, returns the exception text,
                // which onPostExecute passes to onError.
                return e.toString();
            }

            // onPostExecute compares this sentinel, ignoring case, to decide whether to unzip.
            return "done";
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress)
        {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String result)
        {
            // dismiss the dialog once done
            dismissProgress();
            if (result != null && result.equalsIgnoreCase("done"))
            {
                // A fresh UnzipTask is created each time because an AsyncTask instance can execute
                // only once.
                unziptask = new UnzipTask();
                unziptask.execute(tempFile, extractTo);
            }
            else
            {
                if (callback != null)
                    callback.onError(result);
            }

        }

        @Override
        protected void onCancelled()
        {
            // Runs on the UI thread after a cancel and removes the partial download.
            deleteFile(tempFile);
            super.onCancelled();
        }

    }

    /**
     * Builds a new ProgressDialog each time and replaces pDialog, so dismissProgress and progress
     * updates act on the latest one. setCancelable(false) blocks the back key, so only the Cancel
     * button, when showCancel is set, ends the dialog early.
     */
    private void showProgress(String msg, boolean showCancel)
    {
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        pDialog = new ProgressDialog(ctw);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(false);
        if (showCancel)
        {
            pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelClickListener(this));
        }
        pDialog.show();

    }

    private class UnzipTask extends AsyncTask<String, String, Boolean>
    {
        @Override
        protected Boolean doInBackground(String... params)
        {
            boolean flag = true;

            String zipPath = params[0];
            String pathToExtract = params[1];

            File zip = new File(zipPath);

            // The zip is closed when extraction ends, whether or not it succeeded.
            try (ZipFile ZFile = new ZipFile(zip))
            {
                // get an enumeration of the ZIP file entries
                Enumeration<?> e = ZFile.entries();

                // The entry count is the basis for the percentage: 4 entries give 25, 50, 75 and
                // 100. An empty zip skips the loop, so a size of 0 is never divided by.
                int size = ZFile.size();
                int count = 0, total = 0;

                pDialog.setMax(100);

                while (e.hasMoreElements())
                {

                    count++;
                    // progress in percent of the entries processed so far
                    total = count * 100 / size;
                    // update the progressdialog
                    publishProgress("" + total);

                    ZipEntry entry = (ZipEntry) e.nextElement();
                    // This pass creates directories and empty files, and throws for any entry name
                    // that resolves outside pathToExtract.
                    extractEntry(ZFile, entry, pathToExtract);
                }

                // A second pass that writes each entry's contents over the files created above.
                ZipUtils.unzip(new File(tempFile), new File(extractTo));

                // Reached only if both passes succeed; after an exception the temp zip stays and
                // the result is false.
                deleteFile(zipPath);
            }

            catch (Exception ignore)
            {
                // Every failure, including an escaping entry name, is reported as the same
                // "Unziping Error!" message.
                flag = false;
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            dismissProgress();
            if (callback != null)
            {
                if (result)
                    callback.onSuccess();
                else
                    callback.onError("Unziping Error!");

            }

        }

        @Override
        protected void onProgressUpdate(String... progress)
        {
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // No Cancel button here, so the unzip cannot be stopped from the dialog.
            showProgress("Verifying files . . .",
                    false);
        }

    }

    // Creates the entry's directory, or an empty file at the entry's path
    private void extractEntry(ZipFile ZFile, ZipEntry entry,
                              String pathToExtract) throws IOException
    {
        if (entry.isDirectory())
        {
            // if the entry is directory, make the directory
            ensureDirectory(resolveEntry(pathToExtract, entry.getName()));
            return;
        }

        // First create the file object with the destination as the path
        // and file name as zipEntry
        File destinationFilePath = resolveEntry(pathToExtract, entry.getName());

        // Creates missing parent folders, for example a/b when the zip holds a/b/c.txt but no a/b
        // directory entry.
        if (!destinationFilePath.getParentFile().exists())
        {
            ensureDirectory(destinationFilePath.getParentFile());
        }

        // create a new input stream for the particular entry, and a new output stream for the
        // destination Path; the input is closed too when the output cannot be opened
        try (BufferedInputStream is = new BufferedInputStream(ZFile.getInputStream(entry));
             BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(destinationFilePath)))
        {
            // free all the resources
            dest.flush();
            dest.close();
            is.close();
        }
    }

    /**
     * Returns baseDir/name only when its canonical path is baseDir itself or lies under it. The
     * prefix ends with a separator so that /x/.qa does not match /x/.qaother. For example, the
     * name ../evil.txt canonicalizes outside the base and throws IOException.
     */
    private static File resolveEntry(String baseDir, String name) throws IOException
    {
        File base = new File(baseDir);
        File file = new File(baseDir, name);
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix))
            throw new IOException("Entry is outside of the target dir: " + name);
        return file;
    }

    public void setCallback(ResultCallback callback)
    {
        this.callback = callback;
    }

    public void setDialogMessage(String message) {
        this.dialogMessage = message;
    }

    public void startDownload(String url, boolean overwrite) {
        this.Url = url;
        if (!overwrite) {
            // Extraction goes to rootDir and the download goes to rootDir/temp.zip.
            this.extractTo = rootDir + "/";
            this.tempFile = rootDir + "/temp.zip";
        }
        else {
            Toast.makeText(context, "doesn't enter to here", Toast.LENGTH_LONG).show();
        }

        // Spaces are stripped from both paths before they are used.
        this.extractTo = extractTo.replaceAll(" ", "");
        this.tempFile = tempFile.replaceAll(" ", "");

        // Makes sure rootDir exists before FileOutputStream opens temp.zip inside it.
        createDirIfMissing(extractTo);
        downloadTask = new DownloadTask();
        downloadTask.execute();
    }

    private void ensureDirectory(File dir) {

        if (dir.exists())
            return;
        // Throws rather than returning, so a folder that can't be created ends UnzipTask with a
        // false result.
        if (dir.mkdirs() == false) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }

    private void deleteFile(String path) {
        File file = new File(path);

        if (file.exists()) {
            // The result of delete is ignored, and a missing file is not treated as an error.
            file.delete();
        }
    }

    private void createDirIfMissing(String dirPath) {
        File dir = new File(dirPath);
        // Unlike ensureDirectory, a failure to create the folder is ignored here.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }



}
