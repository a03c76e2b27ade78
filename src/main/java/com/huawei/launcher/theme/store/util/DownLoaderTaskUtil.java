/*
 * Downloads one theme archive in an AsyncTask while a ProgressDialog shows kilobytes received,
 * then hands the file to ZipExtractorTaskUtil. The constructor places the local file, named after
 * the url's last path segment, in the out directory. downLoad streams through
 * ProgressReportingOutputStream, so each write publishes the running byte count. onPostExecute
 * reports the elapsed seconds to ActivityTracker, closes the dialog, and unpacks only a
 * non-negative result of a task that was not cancelled. Without a context no dialog is shown.
 */
package com.huawei.launcher.theme.store.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tracking.analytics.ActivityTracker;
import com.charging.model.MobiOfferService;
import com.huawei.ad.DeviceInfo;
import com.huawei.launcher.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public final class DownLoaderTaskUtil extends AsyncTask<Void, Integer, Long>{
	private final String TAG = "DownLoaderTaskUtil";
    File mFile;
    /**
     * Running byte total, published as a single progress value.
     */
    int mProgress = 0;
	private ProgressDialog mDialog;
    private ProgressReportingOutputStream mOutputStream;
    private URL mUrl;
    private long startLoadTime = -1;
    private Context mContext;
   
    public DownLoaderTaskUtil(String url, String out, Context context) {
    	if (context != null){
    		mDialog = new ProgressDialog(context);
        	mContext = context;
    	}else{
    		mDialog = null;
    	}
    	
    	File file = new File(FileUtil.THEME_FILE_PATH);
		if (!file.exists()) {
			File outDir = new File(out);
			outDir.mkdir();
		}
    	
    	try {
			mUrl = new URL(url);
			File outFile = new File(mUrl.getFile());
			String name = outFile.getName();
			// A url ending in /themes/blue.zip gives out/blue.zip; a malformed url leaves mUrl and
			// mFile null, and downLoad then returns -1.
			mFile = new File(out, name);
			new StringBuilder().append("out=").append(out).append(", name=").append(name).append(",mUrl.getFile()=").append(mUrl.getFile());
		} catch (Exception e) {
			e.printStackTrace();
		}	
    }
    
    /**
     * Copies in 8 KB chunks and returns the byte count, or -1 when reading or writing throws; both
     * streams are closed here either way.
     */
    private static int copy(InputStream in, OutputStream out) {
        int transferred = 0;
        byte[] buffer = new byte[8 * 1024];
        int read;
        BufferedInputStream bufin = new BufferedInputStream(in, 8 * 1024);
        BufferedOutputStream bufout = new BufferedOutputStream(out, 8 * 1024);
        
            try {
				while ((read = bufin.read(buffer,0,8 * 1024)) != -1) {
					bufout.write(buffer, 0, read);
				    transferred += read;
				}
				bufout.flush();
			} catch (Exception e) {
				e.printStackTrace();
				transferred = -1;
			}finally{
				try {
					bufout.close();
					bufin.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        return transferred;
    }
    
    private Long downLoad() {
    	long result = 0;
        try {
        	URLConnection urlc = mUrl.openConnection();
            if (null != urlc && null != mFile) {
            	// -1 when the server sends no length, which skips both the size and the
            	// completeness checks.
            	final int length = urlc.getContentLength();
            	// A file whose size, read through available(), equals the length counts as done: 0
            	// is returned without a transfer, and onPostExecute still extracts it.
            	if (mFile.exists()) {
            		FileInputStream localInput = new FileInputStream(mFile);
            		long localSize = localInput.available();
            		localInput.close();
            		if (localSize == length) {
            			return result;
            		}
            	}
                mOutputStream = new ProgressReportingOutputStream(this, mFile);
				// Two values set the dialog maximum in KB, e.g. 2,097,152 bytes give 2048; later
				// single values carry bytes.
				publishProgress(0, length == -1 ? -1 : length / 1024);
	            InputStream inputStream = urlc.getInputStream();
				result = DownLoaderTaskUtil.copy(inputStream, mOutputStream);
				// A transfer that differs from a known length becomes -1, which blocks extraction.
				if (result != length && length != -1) {
				    Log.e(TAG, "Download incomplete bytesCopied=" + result + ", length" + length);
				    result = -1;
				}
	            mOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
            if (mOutputStream != null) {
                try {
                    mOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
	}
    
    @Override
    protected final Long doInBackground(Void... params) {
    	DownLoaderTaskUtil.this.startLoadTime = System.currentTimeMillis();
    	return downLoad();
    }

    @Override
    protected final void onPostExecute(Long result) {
    	if (DownLoaderTaskUtil.this.startLoadTime > 0) {
    		long startTime = DownLoaderTaskUtil.this.startLoadTime;
    		long downloadTime = (System.currentTimeMillis() - startTime)/1000;
    		HashMap<String, String> map = new HashMap<String, String>();
    		// The event maps the channel, or the country code when there is none, to the download
    		// time in whole seconds.
    		String channel = MobiOfferService.getChannel(mContext);
    		if (TextUtils.isEmpty(channel)) {
    			channel = DeviceInfo.getCountryCode(mContext);
    		}
    		map.put(channel, String.valueOf(downloadTime));
    		ActivityTracker.trackEvent(mContext, "time_download_theme_s_para", map);
    	}
    	
    	if (mDialog != null && mDialog.isShowing()) {
    		mDialog.dismiss();
    	}
    	if (!this.isCancelled() && result != null && result >= 0){
    		// The target folder is the name before the first dot, so blue.zip unpacks under
    		// THEME_FILE_PATH into blue/.
    		String[] nameParts = mFile.getName().split("\\.");
    	    new ZipExtractorTaskUtil(mFile.getPath(), nameParts[0] != null ? "" + FileUtil.THEME_FILE_PATH 
					   + nameParts[0] + "/" : null, mContext).execute();
    	}
    }
    
    @Override
    protected final void onPreExecute() {
    	if (mDialog != null){
    		mDialog.setTitle("Downloading...");
    		mDialog.setMessage(mFile.getName());
    		mDialog.setProgressNumberFormat("%1d KB/%2d KB");
    		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    		// Cancelling interrupts the task and deletes the partial file; AsyncTask then calls
    		// onCancelled instead of onPostExecute.
    		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
    			@Override
    			public final void onCancel(DialogInterface dialog) {
    				DownLoaderTaskUtil.this.cancel(true);
    				if (FileUtil.isExistsFile(DownLoaderTaskUtil.this.mFile.getPath())) {
    				    FileUtil.deleteFile(DownLoaderTaskUtil.this.mFile.getPath());
    				}
    			}
    		});
    		mDialog.setCanceledOnTouchOutside(false);
    		mDialog.show();
    	}
    }
    
    @Override
    protected final void onProgressUpdate(Integer... progress) {
    	if (mDialog != null) {
	        // Two values carry the total: -1 makes the bar indeterminate, anything else becomes
	        // its maximum.
	        if (progress.length > 1) {
	            int incomingProgress = progress[1];
	            if (incomingProgress == -1) {
	            	mDialog.setIndeterminate(true);
	            } else {
	            	mDialog.setMax(incomingProgress);
	            }
	        } else {
	        	mDialog.setProgress(progress[0] / 1024);
	        }
    	}
    }

    private static final class ProgressReportingOutputStream extends FileOutputStream {

        final DownLoaderTaskUtil task;

        public ProgressReportingOutputStream(DownLoaderTaskUtil task, File file)
                throws FileNotFoundException {
            super(file);
            this.task = task;
        }

        @Override
        public final void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            task.mProgress += byteCount;
            task.publishProgress(task.mProgress);
        }
    }
}
