/*
 * Developer screen that switches the app between dev, test and online servers and toggles debug
 * and update options. onCreate reads the flavor names and the URL resource arrays and finds which
 * array position belongs to each environment. onScrollViewReady then wires the buttons, radio
 * groups and checkboxes and shows the values stored in AppPrefs. Choosing an environment copies
 * the URLs at its position into AppPrefs and the text views. Update flags live in the settings
 * JSON object, are edited in memory by FlagCheckListener and are written back to AppPrefs only in
 * onDestroy.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import co.ApiResponse;
import app.pref.AppPrefs;
import app.upgrade.UpgradeManager;
import app.util.UiHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradatra.common.R;
import com.bradatra.common.BradatraApp;

import java.io.File;

import org.json.JSONObject;

/**
 * 切换测试和线上环境
 */
public class EnvSwitchFragment extends BaseDetailFragment {


    /**
     * Read in onCreate and indexed by the same positions as the flavor array, so devIndex,
     * testIndex and onlineIndex each pick one entry from every array.
     */
    private String[] webServerUrls;
    private String[] fileServerUrls;
    private String[] checkUpdateUrls;
    private String[] firstKeyUrls;
    private String[] secondKeyUrls;

    /**
     * App name from BradatraApp, shown in txt_build_flavor only when it is not empty.
     */
    private String buildFlavor;
    private TextView webServerUrlView;
    private TextView fileServerUrlView;
    private TextView checkUpdateUrlView;
    private TextView firstKeyUrlView;
    private TextView secondKeyUrlView;


    /**
     * Environment buttons stored at their environment's index, so btns[i] lines up with
     * webServerUrls[i] when highlighting.
     */
    Button[] btns;
    /**
     * Position of each environment in the flavor array; stays -1 unless onCreate finds a flavor
     * ending in DEV, TEST or ONLINE.
     */
    int devIndex = -1;
    int testIndex = -1;
    int onlineIndex = -1;
    /**
     * Update switches as a JSON object of 1 or 0 values keyed by flag name; loaded in
     * onScrollViewReady, changed by FlagCheckListener, saved in onDestroy.
     */
    JSONObject settings=null;

    /**
     * Colours the button whose web URL equals the saved one blue and all others black; if the URL
     * arrays and the buttons differ in length it shows their sizes in a toast and colours nothing.
     */
    private void setupScrollView() {
        String nowUrl = AppPrefs.getWebServerUrl();
        if(webServerUrls.length != fileServerUrls.length||webServerUrls.length != btns.length)
        {
            UiHelper.toast(getActivity(),"webServerUrls.size="+webServerUrls.length+", fileServerUrls.size="+fileServerUrls.length+", btns.size="+btns.length);
        }
        else
        {
            for (int i = 0; i < webServerUrls.length; i++) {
                int color = Color.BLACK;
                if (webServerUrls[i].equals(nowUrl))
                    color = 0xFF2E8AF0;
                btns[i].setTextColor(color);
            }
        }
    }

    /**
     * Applies the environment at index: shows and saves its web, file and update-check URLs, then
     * its key URLs. An index out of range, such as -1 when no flavor matched, only shows a
     * not-supported toast.
     */
    private void selectEnv(int index) {
        if(index<0||index>=webServerUrls.length||index>=fileServerUrls.length)
        {
            UiHelper.toast(getActivity(), "not support");
            return;
        }
        String web = webServerUrls[index];
        String file = fileServerUrls[index];
        String check=checkUpdateUrls[index];
        // Text views skip null entries, but the preferences below are saved even when a value is
        // null.
        if (web != null) {
            webServerUrlView.setText(web);
        }
        if (file != null) {
            fileServerUrlView.setText(file);
        }
        if(check!=null)
            checkUpdateUrlView.setText(check);
        // Preferences are written before setupScrollView because it reads the saved web URL to
        // decide which button to highlight.
        AppPrefs.saveCheckUpdateServerUrl(check);
        AppPrefs.saveWebServerUrl(web);
        AppPrefs.saveFileServerUrl(file);
        setupScrollView();
        showKeyUrls(index);
    }



    /**
     * No data is requested for this screen; requestData returns this null and pull-to-refresh is
     * disabled.
     */
    protected ApiResponse setupRefresh(){
        return null;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.string.enviroment_switch;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_env_switch;
    }




    /**
     * Builds the screen once the scroll view exists: maps the environment buttons, shows stored
     * URLs and options, then attaches the update checkbox listeners.
     */
    @Override
    protected void onScrollViewReady(ScrollView scrollView) {
        int[] btnids = new int[]{
                 R.id.btn_env_dev, R.id.btn_env_test, R.id.btn_env_online
        };

        int[] env = new int[]{
                 devIndex, testIndex, onlineIndex
        };
        // Each button goes into the slot of its environment's flavor index, not slot i, which
        // needs all three indexes to lie in 0..2. With flavors ordered online, dev, test, env is
        // {1,2,0}, so btn_env_online lands in btns[0] next to webServerUrls[0].
        btns = new Button[env.length];
        for (int i = 0; i < env.length; i++)
            btns[env[i]] = (Button) scrollView.findViewById(btnids[i]);

        setClickListeners(scrollView, btnids);


        if (!TextUtils.isEmpty(buildFlavor)) {
            TextView buildFlavorTextView = (TextView) scrollView.findViewById(
                    R.id.txt_build_flavor);
            buildFlavorTextView.setText(buildFlavor);
        }
        webServerUrlView = (TextView) scrollView.findViewById(R.id.txt_web_server_url);
        fileServerUrlView = (TextView) scrollView.findViewById(R.id.txt_file_server_url);
        webServerUrlView.setText(AppPrefs.getWebServerUrl());
        fileServerUrlView.setText(AppPrefs.getFileServerUrl());

        firstKeyUrlView = (TextView) scrollView.findViewById(R.id.txt_firstkey_server_url);
        secondKeyUrlView = (TextView) scrollView.findViewById(R.id.txt_secondkey_server_url);

        checkUpdateUrlView=(TextView)scrollView.findViewById(R.id.txtCheckUpdateUrl);
        checkUpdateUrlView.setText(AppPrefs.getCheckUpdateServerUrl());

        firstKeyUrlView.setText(AppPrefs.getFirstKeyServerUrl());
        secondKeyUrlView.setText(AppPrefs.getSecondKeyServerUrl());

        // Highlights the button of the environment whose web URL is currently saved.
        setupScrollView();

        ((RadioGroup) scrollView.findViewById(R.id.rgdebug)).setOnCheckedChangeListener(new DebugRadioListener(this));
        ((RadioGroup) scrollView.findViewById(R.id.rgpagesize)).setOnCheckedChangeListener(new PageSizeRadioListener(this));

        // A stored page size of 1 checks the one option and any other value checks the ten option.
        // The group listeners are already attached, so a change in checked state here is passed to
        // them and saved again.
        if(AppPrefs.getStatisticsPageSize()==1)
            ((RadioButton)scrollView.findViewById(R.id.rbntone)).setChecked(true);
        else
            ((RadioButton)scrollView.findViewById(R.id.rbntten)).setChecked(true);

        if(AppPrefs.isStatisticsDebug())
            ((RadioButton)scrollView.findViewById(R.id.rbntyes)).setChecked(true);
        else
            ((RadioButton)scrollView.findViewById(R.id.rbntno)).setChecked(true);

        setClickListeners(scrollView, R.id.btndelapk,R.id.btndelhotfix,R.id.btnupdate);

        //这是版本更新的信息部分 ----------------------------------------
        String str=AppPrefs.getAutoUpdateHotfix();
        // A missing or blank stored string gives an empty object, so every checkbox keeps its
        // layout default.
        try{
            if(str==null||str.trim().length()<=0) //没有配置则构造一个空
                settings=new JSONObject();
            else
            {
                settings=new JSONObject(str);

                // optInt returns -1 for an absent key, and setCheckState only changes the box for
                // 1 or 0.
                setCheckState(scrollView, R.id.chbprogressdialog, settings.optInt("showprogressdialog", -1));
                setCheckState(scrollView, R.id.chbshowlatestversion, settings.optInt("showlatestversion", -1));
                setCheckState(scrollView, R.id.chbshowinstalldialog, settings.optInt("showinstalldialog", -1));
                setCheckState(scrollView, R.id.chbshowinstallafterdownload, settings.optInt("showinstallafterdownload", -1));
                setCheckState(scrollView, R.id.chbshowdownloadfailed, settings.optInt("showdownloadfailed", -1));
                setCheckState(scrollView, R.id.chbdiy_update, settings.optInt("diy_update", -1));
                setCheckState(scrollView, R.id.chbdiy_download, settings.optInt("diy_download", -1));
                setCheckState(scrollView, R.id.chbapk_only_wifi, settings.optInt("apk_only_wifi", -1));
                setCheckState(scrollView, R.id.chbhotfix_only_wifi, settings.optInt("hotfix_only_wifi", -1));
                setCheckState(scrollView, R.id.chbclose_update_apk, settings.optInt("open_update_apk", -1));
                setCheckState(scrollView, R.id.chbclose_update_hotfix, settings.optInt("open_update_hotfix", -1));
                setCheckState(scrollView, R.id.chbinstallIfExist,settings.optInt("install_if_exist",-1));
            }
        }catch(Exception ex)
        {
            // If parsing throws, settings is still null and becomes an empty object; if a later
            // setCheckState throws, the parsed object is kept.
            ex.printStackTrace();
            if(settings==null)
                settings=new JSONObject();
        }

        // Listeners are bound only after the stored states are applied, so restoring the boxes
        // does not write back into settings.
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbprogressdialog), "showprogressdialog");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbshowlatestversion), "showlatestversion");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbshowinstalldialog), "showinstalldialog");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbshowinstallafterdownload), "showinstallafterdownload");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbshowdownloadfailed), "showdownloadfailed");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbdiy_update), "diy_update");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbdiy_download), "diy_download");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbapk_only_wifi), "apk_only_wifi");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbhotfix_only_wifi), "hotfix_only_wifi");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbclose_update_apk), "open_update_apk");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbclose_update_hotfix), "open_update_hotfix");
        bindCheckBox((CheckBox) scrollView.findViewById(R.id.chbinstallIfExist), "install_if_exist");
    }

    /**
     * Maps 1 to checked and 0 to unchecked; any other value, such as the -1 default, leaves the
     * box as the layout set it.
     */
    private void setCheckState(ScrollView parent,int id, int value) {
        if (value==1)
            ((CheckBox) parent.findViewById(id)).setChecked(true);
        else if(value==0)
            ((CheckBox) parent.findViewById(id)).setChecked(false);

    }

    /**
     * Each checkbox then writes 1 or 0 under its key into settings whenever it is toggled.
     */
    private void bindCheckBox(CheckBox chb, String key) {
        chb.setOnCheckedChangeListener(new FlagCheckListener(this,key));
    }


    /**
     * Same bounds rule as selectEnv, checked against the two key URL arrays; null entries leave
     * the text views unchanged but are still saved.
     */
    private void showKeyUrls(int index) {
        if(index<0||index>=firstKeyUrls.length||index>=secondKeyUrls.length)
        {
            UiHelper.toast(getActivity(), "not support");
            return;
        }
        String first=firstKeyUrls[index];
        String second=secondKeyUrls[index];

        if(first!=null)
            firstKeyUrlView.setText(first);
        if(second!=null)
            secondKeyUrlView.setText(second);

        AppPrefs.saveFirstKeyServerUrl(first);
        AppPrefs.saveSecondKeyServerUrl(second);
    }

    /**
     * Casts the presenter result to ApiResponse and hands it to fetchData, which is an empty hook
     * here.
     */
    @Override
    protected void onPresenterReady(Object object) {
        ApiResponse apiResponse=(ApiResponse) object;
        fetchData(apiResponse);
    }

    protected void fetchData(ApiResponse apiResponse){

    }

    @Override
    protected int getLeftButtonRes() {
        return R.drawable.img_back;
    }

    /**
     * Environment buttons also save the matching statistics state name; the other buttons clear
     * cached files or load a patch.
     */
    @Override
    protected void onButtonClick(int viewId) {
        super.onButtonClick(viewId);
        if (viewId == R.id.btn_env_dev) {
            selectEnv(devIndex);
            AppPrefs.saveStatisticsState("dev");
        }
        else if (viewId == R.id.btn_env_test) {
            selectEnv(testIndex);
            AppPrefs.saveStatisticsState("test");
        }
        else if (viewId == R.id.btn_env_online){
            selectEnv(onlineIndex);
            AppPrefs.saveStatisticsState("online");
        }
        else if (viewId == R.id.btndelapk)
        {
           // Deletion runs on a separate thread, and the success toast appears at once without
           // waiting for it to finish.
           new ApkClearThread(this).start();
            UiHelper.toast(getActivity(), getString(R.string.src_clear_success));
        }
        else if (viewId == R.id.btndelhotfix)
        {
            UpgradeManager.clearCache();
            UiHelper.toast(getActivity(), getString(R.string.src_clear_success));
        }
        else if (viewId == R.id.btnupdate)
        {
            // Loads a patch only from this fixed path on external storage; if the file is missing
            // a file-not-found toast is shown instead.
            File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/hotfix/salesman.apatch");
            if(file.exists())
                UpgradeManager.loadPatch(file);
            else
                UiHelper.toast(getActivity(), "文件不存在！");

        }
    }


    /**
     * Finds each environment's position by a case-insensitive suffix of its flavor name; empty
     * names are skipped and a later match overwrites an earlier one. Flavors xDev, xTest, xOnline
     * give devIndex 0, testIndex 1, onlineIndex 2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildFlavor = BradatraApp.getInstance2().getAppName();

        Resources resources = this.getResources();
        String[] buildFlavors = resources.getStringArray(R.array.flavor);
        for (int i = 0; i < buildFlavors.length; i++) {
            String flavor = buildFlavors[i];
            if (TextUtils.isEmpty(flavor))
                continue;
            if (flavor.toUpperCase().endsWith("DEV"))
                devIndex = i;
            else if (flavor.toUpperCase().endsWith("TEST"))
                testIndex =  i;
            else if (flavor.toUpperCase().endsWith("ONLINE"))
                onlineIndex = i;
        }


        // These arrays must list entries in the same order as the flavor array for the indexes
        // found above to select the right URLs.
        webServerUrls = resources.getStringArray(R.array.web_server_url);
        fileServerUrls = resources.getStringArray(R.array.file_server_url);
        checkUpdateUrls=resources.getStringArray(R.array.checkupdate_server_url);
        firstKeyUrls = resources.getStringArray(R.array.first_key_server_url);
        secondKeyUrls = resources.getStringArray(R.array.second_key_server_url);
    }

    /**
     * Checkbox changes exist only in settings until this point, where the whole object is saved as
     * a string and read back on the next visit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //---------------------升级开关---------------------------------
        if(settings!=null)
            AppPrefs.saveAutoUpdateHotfix(settings.toString());

    }

    @Override
    @NonNull
    protected PullToRefreshBase.Mode getRefreshMode(){
        // Pull-to-refresh is off because this screen loads nothing.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected Object requestData(){
        return setupRefresh();
    }
}
