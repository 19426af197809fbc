/*
 * Handles the Cancel button of the download progress dialog. It cancels the owning Downloader's
 * running download task, closes the dialog and starts MainActivity with a CALLED_FROM extra
 * holding the Downloader class.
 */
package app.download;

import android.content.DialogInterface;
import android.content.Intent;

import com.IxneNix.qasasulanbiyaurdump3.Activities.MainActivity;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final Downloader owner;

    /**
     * Constructor
     *
     * @param owner the owner
     */
    CancelClickListener(Downloader owner)
    {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android.content
     * .DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Cancelling sends the task to onCancelled, which deletes the partial temp zip, instead of
        // onPostExecute.
        this.owner.downloadTask.cancel(true);
        dialog.cancel();
        dialog.dismiss();
        Intent intent = new Intent(owner.context, MainActivity.class);
        intent.putExtra("CALLED_FROM", Downloader.class);
        owner.context.startActivity(intent);

    }
}
