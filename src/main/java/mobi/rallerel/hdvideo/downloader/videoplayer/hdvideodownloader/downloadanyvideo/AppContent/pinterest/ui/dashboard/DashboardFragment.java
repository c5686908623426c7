/*
 * Downloads the video, or else the original image, behind a Pinterest pin link and saves it to
 * external storage. A link arrives typed into the edit box, pasted from the clipboard, or handed
 * over by the host activity, and checkAndLoadUrl dispatches it. Short pin.it links are resolved by
 * GetLongLinkThread through their redirect; full links give a pin id directly. Both paths build a
 * page URL for FetchDownloadUrl, which scrapes the page's JSON for a media URL, checks storage
 * permission, and starts DownloadFile to stream the file, show a thumbnail and register it with
 * the media scanner. The flags isLoading, downloadOngoing and isFromSentIntent, plus
 * downloadVideoUrl, carry state between these asynchronous steps and are reset when a download
 * ends or a lookup fails.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import com.bumptech.glide.Glide;
import com.moos.library.CircleProgressView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.other.util.Utils;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.MainActivityVP;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.OnLinkReceivedListener;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads.FullScreenViewActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

@SuppressLint("WrongConstant")
public class DashboardFragment extends Fragment implements EasyPermissions.PermissionCallbacks, OnLinkReceivedListener {
    /**
     * Compiled from urlRegex in onCreateView and null before it, so checkAndLoadUrl and
     * getLinkFromClipBoard may only run once the view exists.
     */
    Pattern linkPattern;
    /**
     * Same object as this, stored so inner task classes can pass the fragment as the
     * EasyPermissions host.
     */
    private DashboardFragment dashFrag;
    private RelativeLayout llProgressBkg;
    private TextView tvProgressTxt;
    CircleProgressView circleProgVw;
    private ImageView openpintrest;
    private ImageView imageDownloaded;
    private EditText edtSearchUrl;
    private ImageView btnGo;
    private ImageView btnPaste;
    private Pattern numberPattern;
    /**
     * True from DownloadFile.onPreExecute until its onPostExecute; both places that start a
     * DownloadFile check it, so at most one of them starts a new download while one is running.
     */
    boolean downloadOngoing = false;
    /**
     * Media URL found by the last successful page scrape, kept so onPermissionsGranted can start
     * the download after the asynchronous permission prompt returns.
     */
    private String downloadVideoUrl = "";
    /**
     * Set when a lookup starts; checkAndLoadUrl ignores all input while it is true, and it is
     * cleared on a failed lookup or when a download finishes.
     */
    boolean isLoading = false;
    /**
     * True while a link handed over by the host activity is being handled; onStart then skips its
     * clipboard read so the shared link is not overwritten in the edit box.
     */
    private boolean isFromSentIntent;
    String pinNumberRegex = "https?:\\/\\/(.*).pinterest.com\\/pin\\/([0-9]+)\\/(.*)?$";
    /**
     * Finds URL-like substrings that start with a scheme and a colon, so a link can be pulled out
     * of longer shared or pasted text.
     */
    String urlRegex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
    /**
     * Filled by getListFilesmp4, which only ever adds to it.
     */
    public ArrayList<String> videoPathList = new ArrayList<>();
    /**
     * Output path of the current download, checked for existence so a file already saved is not
     * fetched again.
     */
    private File targetFile;

    /**
     * Every URL match in the text is handled in turn; text with no match changes nothing and shows
     * no message. Input is dropped without feedback while isLoading is true, and the network check
     * comes first so an offline device only gets a toast.
     */
    public void checkAndLoadUrl(String enteredUrl) {
        if (!isNetworkConnected()) {
            Toast.makeText(getActivity(), "Please connect to Network", Toast.LENGTH_SHORT).show();
        } else if (!isLoading) {
            Matcher m = linkPattern.matcher(enteredUrl);
            while (m.find()) {
                String url = m.group(0);
                // A link containing neither "pin.it" nor "pinterest" only updates the status text;
                // no request is made.
                if (!url.contains("pin.it") && !url.contains("pinterest")) {

                    tvProgressTxt.setText("Please check the Pinterest URL");
                    isLoading = false;
                } else {
                    // A short link carries no pin id, so it is resolved on a background thread;
                    // the edit box shows the short link meanwhile.
                    if (url.contains("pin.it")) {
                        isLoading = true;

                        downloadVideoUrl = "";
                        imageDownloaded.setImageBitmap(null);
                        imageDownloaded.setVisibility(View.GONE);
                        circleProgVw.setVisibility(View.VISIBLE);
                        tvProgressTxt.setText(getString(R.string.stat_analyze));

                        new GetLongLinkThread(url).start();
                        edtSearchUrl.setText(url);
                    } else {
                        // Reassigning m also changes what the outer loop tests: once this inner
                        // loop has consumed the pin matcher, the outer m.find() returns false, so
                        // later URLs in the same text are not handled.
                        m = numberPattern.matcher(url);
                        while (m.find()) {
                            if (null != m.group(2)) {
                                String finalUrl = "https://www.pinterest.com/pin/" + m.group(2) + "/";

                                isLoading = true;
                                downloadVideoUrl = "";
                                imageDownloaded.setImageBitmap(null);
                                imageDownloaded.setVisibility(View.GONE);
                                circleProgVw.setVisibility(View.VISIBLE);
                                tvProgressTxt.setText(getString(R.string.stat_analyze));

                                edtSearchUrl.setText(finalUrl);

                                new FetchDownloadUrl().execute(finalUrl);
                            }
                        }
                    }

                    // Reached with isLoading still false when a link contains "pinterest" but no
                    // pin id matched numberPattern, for example a board or profile link.
                    if (!isLoading) {
                        tvProgressTxt.setText("Please check the Pinterest URL");
                        isLoading = false;
                    }


                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast requires the host to be MainActivityVP; the fragment registers itself so links
        // the activity receives later are delivered to onDataReceived.
        super.onCreate(savedInstanceState);
        ((MainActivityVP) getActivity()).setLinkReceivedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        dashFrag = this;
        // Compiling here, before any view listener can fire, is what lets checkAndLoadUrl and
        // getLinkFromClipBoard use the patterns.
        linkPattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
        numberPattern = Pattern.compile(pinNumberRegex, Pattern.CASE_INSENSITIVE);

        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        tvProgressTxt = (TextView) root.findViewById(R.id.tvprogress);
        // Idle state: instruction text shown, progress circle and thumbnail hidden until a lookup
        // or download uses them.
        tvProgressTxt.setText(getActivity().getString(R.string.instructions) + "\nOR\n" + getActivity().getString(R.string.instructions2));

        llProgressBkg = (RelativeLayout) root.findViewById(R.id.llprogbkg);
        circleProgVw = (CircleProgressView) root.findViewById(R.id.progressView_circle);

        circleProgVw.setVisibility(View.GONE);

        imageDownloaded = (ImageView) root.findViewById(R.id.ivdwnloaded);
        imageDownloaded.setVisibility(View.GONE);
        openpintrest = root.findViewById(R.id.openpintrest);
        openpintrest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web-app package is tried first, then the regular app; if neither is
                // installed only a toast is shown.
                Intent twaIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.pinterest.twa");
                Intent appIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.pinterest");
                if (twaIntent != null) {
                    getContext().startActivity(twaIntent);
                } else if (appIntent != null) {
                    getContext().startActivity(appIntent);
                } else {
                    Utils.setToast(getContext(), getResources().getString(R.string.app_not_available));
                }
            }
        });
        edtSearchUrl = (EditText) root.findViewById(R.id.edtturl);

        btnGo = (ImageView) root.findViewById(R.id.btngo);
        btnGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyBoard();
                // Whitespace is trimmed and empty input ignored, so pressing the button with a
                // blank box does nothing.
                String enteredText = edtSearchUrl.getText().toString().trim();
                if (enteredText.length() > 0) {
                    checkAndLoadUrl(enteredText);
                }
            }
        });

        btnPaste = (ImageView) root.findViewById(R.id.btnpaste);
        btnPaste.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyBoard();
                getLinkFromClipBoard();
            }
        });
        imageDownloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only position 0 is passed; the viewer activity decides what that position shows.
                Intent intent = new Intent(view.getContext(), FullScreenViewActivity.class);
                intent.putExtra("position", 0);
                view.getContext().startActivity(intent);
            }
        });

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-paste runs only below API 29, because Android 10 and later refuse clipboard reads
        // to an app without input focus. A shared link being handled also skips it.
        if (!isFromSentIntent) {
            if (Build.VERSION.SDK_INT < 29) {
                getLinkFromClipBoard();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private boolean isNetworkConnected() {
        try {
            // Any exception, for example when the fragment is no longer attached, is reported as
            // not connected rather than thrown.
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only fills the edit box with the first URL found in the clipboard text; loading still waits
     * for the go button.
     */
    private void getLinkFromClipBoard() {
        ClipboardManager clipBoard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // An empty clipboard and content that is neither plain text nor HTML are both ignored
        // without a message.
        if (!clipBoard.hasPrimaryClip()) {

        } else if ((clipBoard.getPrimaryClipDescription().hasMimeType("text/plain")) || (clipBoard.getPrimaryClipDescription().hasMimeType("text/html"))) {
            ClipData.Item item = clipBoard.getPrimaryClip().getItemAt(0);
            String txtFromClip = item.getText().toString();
            Matcher m = linkPattern.matcher(txtFromClip);
            // Empty clip text shows this toast, and the failed match below then shows a second
            // one.
            if (clipBoard.getPrimaryClip().getItemAt(0).getText().toString().equals("")) {
                Toast.makeText(getContext(), "First Copy URL then pase here..", Toast.LENGTH_SHORT).show();
            }
            if (m.find()) {

                // group(0) is the whole matched URL, so surrounding text from the clip is dropped.
                edtSearchUrl.setText(m.group(0));

            } else
                Toast.makeText(getContext(), "Copy Valid url", Toast.LENGTH_SHORT).show();
        } else {

        }


    }

    /**
     * Appends to videoPathList the paths of children larger than 1024 bytes whose lower-cased
     * names contain a video extension, walking the listing from its last entry to its first.
     * videoPathList is never cleared here, so repeated calls add to it. A path that is not a directory lists as
     * null and adds nothing. The argument is always returned unchanged.
     */
    private File getListFilesmp4(File parentDir) {

        File[] files = parentDir.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                File file = files[i];
                String fName = file.toString();
                Log.d("" + file.length(), "" + file.length());
                if (file.length() <= 1024) {
                    Log.e("Invalid Data", "Delete Data");
                } else {
                    if (file.getName().toLowerCase().contains("mkv") ||
                            file.getName().toLowerCase().contains("MKV") ||
                            file.getName().toLowerCase().contains("webm") || file.getName().toLowerCase().contains("mp4") || file.getName().toLowerCase().contains("avi") ||
                            file.getName().toLowerCase().contains("3gp") ||
                            file.getName().toLowerCase().contains("mov") ||
                            file.getName().toLowerCase().contains("flv") || file.getName().toLowerCase().contains("MP4")) {
                        videoPathList.add(fName);
                    }
                }
                System.out.println(fName);
            }
        }
        // Printed on every call, whatever the directory held.
        System.out.println("Empty Folder");
        return parentDir;
    }

    /**
     * Hides the soft keyboard only when some view has focus; failures such as a detached fragment
     * are logged and swallowed.
     */
    private void hideKeyBoard() {
        try {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the screen to its idle look with a message and clears isLoading so the next link is
     * accepted.
     */
    private void inValidUrlView(String message) {
        imageDownloaded.setVisibility(View.GONE);
        circleProgVw.setVisibility(View.GONE);
        llProgressBkg.setBackgroundColor(Color.parseColor("#00000000"));
        tvProgressTxt.setText(message);
        isLoading = false;
    }

    @SuppressLint("StaticFieldLeak")
    class FetchDownloadUrl extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            String finalUrl = null;
            try {
                Iterator<Element> scripts = Jsoup.connect(args[0]).get().select("script").iterator();

                while (scripts.hasNext()) {
                    Element script = scripts.next();

                    try {
                        // getElementsByAttribute includes the script element itself, so the text
                        // searched is the script's own markup and content, and get(0) below is
                        // that script.
                        if (script.hasAttr("type") && script.getElementsByAttribute("type").toString().contains("application/json")) {

                            // A script whose content is missing or not valid JSON throws here; the
                            // inner catch skips it and the loop tries the next script.
                            String jsonStr = script.getElementsByAttribute("type").get(0).dataNodes().get(0).getWholeData();
                            JSONObject jsonObject = new JSONObject(jsonStr);

                            if (jsonObject.has("resourceResponses")) {
                                jsonStr = jsonObject.getJSONArray("resourceResponses").getJSONObject(0).getJSONObject("response").getJSONObject("data").toString();
                                JSONObject videoObject = new JSONObject(jsonStr);
                                JSONObject resObj;

                                // JSON null must be checked, since getJSONObject throws on it.
                                // Pins without a video fall back to the original image, which is
                                // then downloaded under the same "video_" prefix.
                                if (videoObject.has("videos") && JSONObject.NULL != videoObject.get("videos"))
                                    resObj = videoObject.getJSONObject("videos").getJSONObject("video_list").getJSONObject("V_720P");
                                else
                                    resObj = videoObject.getJSONObject("images").getJSONObject("orig");

                                finalUrl = resObj.getString("url");
                                // The first script that yields a URL ends the scan.
                                break;
                            }
                        }
                    } catch (Exception parseError) {
                        parseError.printStackTrace();
                    }
                }
            } catch (Exception fetchError) {
                fetchError.printStackTrace();
            }
            return finalUrl;
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            // A result arriving after the fragment is detached is dropped, since every later step
            // needs the activity.
            if (getActivity() == null)
                return;
            if (url != null) {

                downloadVideoUrl = url;

                // When permission is missing, the request result returns through
                // onRequestPermissionsResult to onPermissionsGranted, which reads downloadVideoUrl
                // stored just above.
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    EasyPermissions.requestPermissions(
                            dashFrag,
                            getString(R.string.write_file),
                            mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.Utils.WRITE_REQUEST_CODE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);


                } else {

                    // When a download is already running, this URL is kept in downloadVideoUrl but
                    // not downloaded now.
                    if (!downloadOngoing) {
                        new DownloadFile().execute(downloadVideoUrl);
                    }
                }
            } else {
                // A failed scrape resets the progress circle and both flags so a new link is
                // accepted.
                circleProgVw.setVisibility(View.GONE);
                tvProgressTxt.setText("Something went wrong");
                isLoading = false;
                isFromSentIntent = false;
            }
        }
    }

    // Resolves a pin.it short link through its redirect target
    class GetLongLinkThread extends Thread {
        /**
         * Short link as found in the entered text.
         */
        String shortPinlink;

        GetLongLinkThread(String link) {
            shortPinlink = link;

        }

        @Override
        public void run() {
            HttpURLConnection ucon = null;
            try {
                URL url = new URL(shortPinlink);
                ucon = (HttpURLConnection) url.openConnection();

                try {
                    // With redirects off, the first response exposes its Location header instead
                    // of being followed; getHeaderField sends the request.
                    ucon.setInstanceFollowRedirects(false);

                    // A missing Location header gives null, the URL constructor throws, and the
                    // inner catch reports an invalid link.
                    URL secondURL = new URL(ucon.getHeaderField("Location"));
                    String longLink = secondURL.getPath();

                    if (ucon != null) {
                        ucon.disconnect();
                    }

                    if (longLink.contains("/pin/")) {
                        String pinId = longLink.replaceAll("[^0-9]", "");
                        new FetchDownloadUrl().execute("https://www.pinterest.com/pin/" + pinId + "/");
                        // Returning here skips the failure message posted below.
                        return;
                    }

                    // This runs on a worker thread, so view changes are posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            circleProgVw.setVisibility(View.GONE);
                            tvProgressTxt.setText("Please check the Pinterest URL");
                            isLoading = false;
                            isFromSentIntent = false;
                        }
                    });
                } catch (Exception e) {
                    // No usable Location header, or the request failed: the link can't be resolved.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            inValidUrlView("Please check the Pinterest URL");
                            isFromSentIntent = false;
                        }
                    });
                }

            } catch (Exception e) {
                // A malformed short link or a failed openConnection is only logged; no UI update
                // is posted.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDataReceived(String data) {
        // Blank data is ignored; the flag is set before loading so onStart does not overwrite the
        // link from the clipboard, and the host's stored link is cleared so onViewCreated does not
        // load it again.
        if (data != null && data.trim().length() > 0) {
            isFromSentIntent = true;
            checkAndLoadUrl(data);
            ((MainActivityVP) getActivity()).setShareLink("");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Resumes the download that FetchDownloadUrl deferred while permission was missing.
        if (!downloadOngoing) {
            new DownloadFile().execute(downloadVideoUrl);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Denial is only logged; the screen is left as it was.
        Log.d("Download", "Permission has been denied");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions decide between onPermissionsGranted and
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, dashFrag);
    }

    /**
     * Streams a media URL into a PinDownloads folder at the external storage root, publishing
     * percentage progress. The result is the source URL on success, null if the file already
     * exists, or an empty string on any exception.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {
        private String folder;
        private String fileName;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Set before the detach check so the guard holds even when the fragment has gone.
            downloadOngoing = true;
            if (getActivity() == null)
                return;

            // onPreExecute already runs on the UI thread, where runOnUiThread runs the runnable at
            // once.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    llProgressBkg.setBackgroundColor(Color.parseColor("#e1bd27"));

                }
            });

        }

        @Override
        public String doInBackground(String... url) {
            try {
                URL requestUrl = new URL(url[0]);
                URLConnection urlConnection = requestUrl.openConnection();
                urlConnection.connect();
                // The length is -1 when the server sends none, giving negative percentages; a
                // length of 0 makes the division below throw, which the catch turns into a
                // failure.
                int fileLength = urlConnection.getContentLength();
                // openStream opens a second connection for the body; the first one only supplied
                // the length.
                InputStream inputStream = new BufferedInputStream(requestUrl.openStream(), 8192);

                // Named from the last path segment with a prefix: a URL ending in "/clip.mp4"
                // saves as "video_clip.mp4".
                fileName = url[0].substring(url[0].lastIndexOf('/') + 1);
                fileName = "video_" + fileName;
                // The folder string ends with a separator, so folder + fileName below is a full
                // path.
                folder = Environment.getExternalStorageDirectory() + File.separator + "PinDownloads/";
                File directory = new File(folder);
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                Log.e("BrowserActivity", "fileName:  -- " + fileName);

                //avoid download if file is already exists
                targetFile = getListFilesmp4(new File(folder+"/"+fileName));
                if(targetFile.exists())
                {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), "Video already exists", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Returning null makes onPostExecute show "Already Exists".
                    inputStream.close();

                    return null;
                }


                OutputStream outputStream = new FileOutputStream(folder + fileName);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    outputStream.write(data, 0, count);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();

                // The source URL is returned on success, null when the file already exists and an
                // empty string on any exception; onPostExecute treats a non-empty result as success.
                return url[0];
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onProgressUpdate(final String... progress) {
            if (getActivity() == null)
                return;
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // The published string is always a whole number, so parseInt does not fail
                    // here.
                    circleProgVw.setProgress(Integer.parseInt(progress[0]));
                    tvProgressTxt.setText(getActivity().getString(R.string.stat_downloading));
                }
            });
        }

        @Override
        public void onPostExecute(String message) {
            if (getActivity() == null)
                return;
            // A non-empty result means success: the shared doRefreshGallery flag is set, a 200x200
            // thumbnail is loaded from the saved path, and the file is handed to the media
            // scanner.
            if (message != null && message.length() > 0) {
                mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.Utils.doRefreshGallery = true;
                Glide.with(getActivity()).load(folder + fileName).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageDownloaded);
                imageDownloaded.setVisibility(View.VISIBLE);
                circleProgVw.setVisibility(View.GONE);
                llProgressBkg.setBackgroundColor(Color.parseColor("#00000000"));
                tvProgressTxt.setText("");
                edtSearchUrl.setText("");
                scanGallery(folder + fileName);
            } else {
                circleProgVw.setVisibility(View.GONE);
                tvProgressTxt.setText(message == null ? "Already Exists" : "Download failed");
            }
            // All three flags are cleared on every outcome, so the next link and the next download
            // are accepted.
            isLoading = false;
            isFromSentIntent = false;
            downloadOngoing = false;
        }
    }

    /**
     * Asks the media scanner to index the new file so gallery apps can list it; the callback only
     * logs, and failures are swallowed.
     */
    private void scanGallery(String path) {
        try {
            MediaScannerConnection.scanFile(getActivity(), new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last segment of the URL's path, so a path of "/a/b.mp4" gives "b.mp4"; a
     * malformed URL falls back to the current time in milliseconds plus ".mp4".
     */
    public String getFilenameFromURL(String link) {
        try {
            URL url = new URL(link);
            return new File(url.getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis() + ".mp4";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Picks up a link the host activity stored before the fragment existed; this runs after
        // onCreateView, so the patterns are already compiled, and the stored link is cleared so it
        // is loaded once.
        super.onViewCreated(view, savedInstanceState);
        String toLoadUrl = ((MainActivityVP) getActivity()).getShareLink();
        if (toLoadUrl != null && toLoadUrl.trim().length() > 0) {
            isFromSentIntent = true;
            checkAndLoadUrl(toLoadUrl);
            ((MainActivityVP) getActivity()).setShareLink("");
        }
    }

}
