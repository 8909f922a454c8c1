/*
 * Downloads an audio file over HTTP with OkHttp into a folder and reports start, progress, success
 * or failure to a VideoDownloadPlugin.OnDownloadListener. It also checks whether a URL's file
 * already exists locally. downloadAsync resolves the "im_audio" storage directory on a new thread
 * and calls download, which passes straight to downloadNow. downloadNow enqueues the request, so
 * the listener is called back later on OkHttp's callback thread. isDownloaded looks a URL up under
 * the name from buildFileName: the md5Upper digest of the URL plus its extension. Each method
 * first checks the static $flashChange hook and, when it is set, hands its arguments to the hook
 * instead of running its own body.
 */
package app.fenvatra;

import android.content.Context;
import android.util.Log;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.plugin.common.VideoDownloadPlugin;
import com.syvero.project.utils.Md5Utils;
import com.syvero.project.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AudioDownloader {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -4984766932524302040L;

	/**
	 * Returns as soon as the request is enqueued, before any byte is read; all results arrive
	 * through the listener.
	 */
	public static void download(String urlObject, String folderPathObject, String fileNameObject, VideoDownloadPlugin.OnDownloadListener downloadListenerObject){

		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/hy/browser/plugin/common/VideoDownloadPlugin$OnDownloadListener;)V",
					new Object[] { urlObject,folderPathObject,fileNameObject,downloadListenerObject });
		}else{

			downloadNow(urlObject,folderPathObject,fileNameObject,downloadListenerObject);

		}
	}

	/***
	 *异步下载
	 */
	public static void downloadAsync(final Context context,final String urlObject,final String fileNameObject,final VideoDownloadPlugin.OnDownloadListener downloadListenerObject){
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/hy/browser/plugin/common/VideoDownloadPlugin$OnDownloadListener;)V",
					new Object[] { context,urlObject,fileNameObject,downloadListenerObject });
		}else{
			// Only the directory lookup moves off the caller's thread here; the transfer itself
			// still runs on OkHttp's thread after download enqueues it.
			new Thread(new Runnable() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 673114919458181159L;
				@Override
				public void run() {
					FlashChange flashChange = $flashChange;
					if (flashChange != null) {
						flashChange._access$dispatch(
								"run.()V",
								this);
					} else {
						// Files always land in the "im_audio" directory, the same one isDownloaded
						// searches.
						String localPath= (new File(StorageUtils.getDirectory(context, "im_audio"))).getPath();
						download(urlObject,localPath,fileNameObject,downloadListenerObject);
					}
				}
			}).start();
		}
	}

	/**
	 * 下载音频
	 */
	private static void downloadNow(final String urlObject, final String folderPathObject, final String fileNameObject, final VideoDownloadPlugin.OnDownloadListener downloadListenerObject) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/hy/browser/plugin/common/VideoDownloadPlugin$OnDownloadListener;)V",
					new Object[] { urlObject,folderPathObject,fileNameObject,downloadListenerObject });
		}else{

			// Only the connect timeout is raised, to 60 seconds; read and write timeouts keep
			// OkHttp's defaults, and a new client is built for every download.
			OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder() //延长timeout时间
					.connectTimeout(60, TimeUnit.SECONDS);

			final OkHttpClient client = clientBuilder.build();
			Request request = new Request.Builder()
					.url(urlObject)
					.build();
			client.newCall(request).enqueue(new Callback() {
				public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 258192733638136162L;

				@Override
				public void onFailure(Call call, IOException e) {

					FlashChange flashChange = $flashChange;

					if (flashChange != null) {

						flashChange._access$dispatch("onFailure.(Lokhttp3/Call;Ljava/io/IOException;)V",
								new Object[] { this,call,e });

					}else{

						// Failures before any response, such as an unreachable host, report code
						// 1, the same code used for a SocketException while reading.
						downloadListenerObject.onDownloadFailed(1);

					}
				}

				@Override
				public void onResponse(Call call, Response response) {

					FlashChange flashChange = $flashChange;


					if(flashChange != null){

						flashChange._access$dispatch("onResponse.(Lokhttp3/Call;Lokhttp3/Response;)V",
								new Object[] { this,call,response });

					}else{

						// onDownloadStart fires for every response, including a non-2xx one that
						// then fails with code 0.
						downloadListenerObject.onDownloadStart();

						byte[] buf = new byte[2048];
						int len=0;
						FileOutputStream fileOutputStream=null;
						InputStream isInputStream=null;

						try{

							long total=0;
							isInputStream=response.body().byteStream();
							// A non-2xx status becomes an IOException so it takes the code-0 path;
							// the body stream already opened above is still closed in finally.
							if (!response.isSuccessful()) {
								throw new IOException("HTTP " + response.code());
							}
							File noBakFile = new File(folderPathObject);
							// A failed mkdirs is not checked; createNewFile or the stream open
							// then throws IOException and the listener gets onDownloadFailed(0).
							if(!noBakFile.exists()){
								noBakFile.mkdirs();
							}
							String fileNameString=noBakFile.getAbsolutePath()+File.separator+fileNameObject;
							File file = new File(fileNameString);

							if (!file.exists()) {
								file.createNewFile();
							}

							// Opened in overwrite mode, so an existing file with the same name is
							// replaced rather than extended.
							fileOutputStream = new FileOutputStream(file,false);
							// Progress follows the running byte total, not a percentage: after
							// 2048 bytes, ratio is 20.48 and progress is about 2048.
							while ((len = isInputStream.read(buf)) != -1) {
								fileOutputStream.write(buf, 0, len);
								total+=len;
								float ratio=(float)total*1.0f/100.0f;
								int progress=(int)(ratio*100.0f);
								downloadListenerObject.onDownloading(progress);
							}
							// Success is reported only after the whole body is written and
							// flushed, with the file's absolute path.
							fileOutputStream.flush();
							downloadListenerObject.onDownloadSuccess(file.getAbsolutePath());
						}catch (SocketException socketException){
							socketException.printStackTrace();
							downloadListenerObject.onDownloadFailed(1);
						}catch (IOException e){
							e.printStackTrace();
							downloadListenerObject.onDownloadFailed(0);
						}finally {
							if (isInputStream != null) {
								try {
									isInputStream.close();
								} catch (IOException e) {
								}
							}
							if (fileOutputStream != null) {
								try {
									fileOutputStream.close();
								} catch (IOException e) {
								}
							}
						}
					}

				}
			});
		}

	}

	/**
	 * 判断是否已被下载
	 */
	public static boolean isDownloaded(String url, Context context) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null){
			return ((Boolean)flashChange._access$dispatch("a.(Ljava/lang/String;Landroid/content/Context;)Z", new Object[] {url,context})).booleanValue();
		}else{

			// Only the name from buildFileName inside "im_audio" is checked, so a file saved there
			// under any other name reports false.
			String fileName = buildFileName(url);
			File file = new File(StorageUtils.getDirectory(context, "im_audio") + "/" + fileName);
			Log.i("audiodev","path="+file.getPath());
			if (file.exists()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * 根据url构建本地文件名
	 */
	public static String buildFileName(String url) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return ((String)flashChange._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { url }));
		}else{

			String ext = getExtension(url);
			// With no extension in the URL the name ends in a bare dot, e.g. the digest followed
			// by ".".
			return Md5Utils.md5Upper(url) + "." + ext;
		}
	}

	private static String getExtension(String fileName) {

		FlashChange flashChange = $flashChange;
		if (flashChange != null) {

			return ((String)flashChange._access$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { fileName }));
		}else{

			if (fileName.isEmpty()) {
				return "";
			}
			// The dot must come after the last separator: "/a.b/c" yields "" while "/a/c.mp3"
			// yields "mp3". Query text is kept, so "x.mp3?t=1" yields "mp3?t=1".
			int periodIndex = fileName.lastIndexOf('.');
			int lastSepIndex = fileName.lastIndexOf(File.separator);
			if (periodIndex != -1 && lastSepIndex < periodIndex) {
				return fileName.substring(periodIndex + 1);
			}
			return "";
		}
	}

}
