/*
 * Lists installed apps with the receivers and services declared in each APK's binary
 * AndroidManifest.xml, and marks each component as running, recorded as disabled in a local
 * greenDAO database, or matched by a broadcast query. refresh() takes a snapshot of running
 * services, the disabled rows and the installed packages, disables the controls and starts the
 * getAppData task. The task builds one MyAppSimple per package and reaches prtIndent through
 * getAppServiceData and decompressXML. On the UI thread, onPostExecute marks components, removes
 * duplicates, sorts, re-enables the controls and shows the list. The list fields are shared
 * between the UI thread and that task, so refresh must fill them before execute().
 */
package com.ObteTo.RootAppManagerDEMO.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ObteTo.RootAppManagerDEMO.R;
import com.ObteTo.RootAppManagerDEMO.adapters.AdapterAppSimpleList;
import com.ObteTo.RootAppManagerDEMO.commons.Consts;
import com.ObteTo.RootAppManagerDEMO.comparatos.CompareAppSimple;
import com.ObteTo.RootAppManagerDEMO.database.DaoMaster;
import com.ObteTo.RootAppManagerDEMO.database.DaoSession;
import com.ObteTo.RootAppManagerDEMO.database.DbProcessDao;
import com.ObteTo.RootAppManagerDEMO.database.DbService;
import com.ObteTo.RootAppManagerDEMO.database.DbServiceDao;
import com.ObteTo.RootAppManagerDEMO.models.MyAppSimple;
import com.ObteTo.RootAppManagerDEMO.models.MyProcess;
import com.ObteTo.RootAppManagerDEMO.models.MyService;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.jar.JarFile;

public class FragmentServices extends Fragment {

    // Apk Parser tools start
    public static int endDocTag = 0x00100101;
    /**
     * Compared against words returned by LEW, so in the file the bytes of each value appear low
     * byte first.
     */
    public static int startTag = 0x00100102;
    public static int endTag = 0x00100103;
    // Apk Parser tools stop

    // Types start
    private boolean sensitiveStatus = true;
    /**
     * Mirrors cbSystem; when false, the task leaves out apps whose sourceDir contains
     * "/system/app".
     */
    private boolean systemStatus = false;
    /**
     * Scratch flag for prtIndent, which resets it on every call and sets it when a running service
     * matches the component.
     */
    private boolean existInSystem = false;
    /**
     * True only between onStart and onStop, and false before the first onStart; onPostExecute sets
     * the adapter only while it is true.
     */
    private boolean isMainActivityAvailable;
    // Types stop

    // Lists start
    private List<ApplicationInfo> packages = new ArrayList<>();
    private List<MyService> runningServiceList = new ArrayList<>();
    private List<MyService> myServiceList = new ArrayList<>();
    /**
     * Filled by the background task, then changed by onPostExecute on the UI thread and handed to
     * the adapter.
     */
    private List<MyAppSimple> myAppSimpleList = new ArrayList<>();
    /**
     * Snapshot taken in refresh and read by prtIndent on the background thread; a later change on
     * the device is not seen until the next refresh.
     */
    private List<ActivityManager.RunningServiceInfo> runningServiceInfoList = new ArrayList<>();
    /**
     * Replaced on each refresh by the rows read from the database; prtIndent matches components
     * against it by class and package.
     */
    private List<MyService> disabledServicesList = new ArrayList<>();
    /**
     * Rebuilt by initIntentsList each time getDataFromDeclaredIntents runs.
     */
    private List<Intent> intentList = new ArrayList<>();
    // Lists stop

    // Views start
    private ListView lv;
    private Button btnRefresh;
    private CheckBox cbSensitive;
    private CheckBox cbSystem;
    private TextView tvCollectingData;
    private RelativeLayout rlWaiting;
    // Views stop

    private PackageManager packageManager;

    /**
     * Attaches an empty arguments Bundle, so getArguments() returns non-null, unlike the factory
     * below.
     */
    public static FragmentServices newInstance(MyProcess param) {
        FragmentServices fragment = new FragmentServices();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static FragmentServices newInstance() {
        FragmentServices fragment = new FragmentServices();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read by onPostExecute, which can run after the fragment has stopped.
        isMainActivityAvailable = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isMainActivityAvailable = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_services, container, false);

        lv = (ListView) rootView.findViewById(R.id.lvFragmentServices);
        btnRefresh = (Button) rootView.findViewById(R.id.btnFragmentServices);
        cbSensitive = (CheckBox) rootView.findViewById(R.id.cbFragmentServicesSelf);
        cbSystem = (CheckBox) rootView.findViewById(R.id.cbFragmentServicesSystem);
        tvCollectingData = (TextView) rootView.findViewById(R.id.tvFragmentServiceCollectingData);
        rlWaiting = (RelativeLayout) rootView.findViewById(R.id.rlFragmentServiceWaiting);

        // The boxes take the kept statuses before their listeners are set, so a recreated view
        // starts only the one refresh below.
        cbSystem.setChecked(systemStatus);
        cbSensitive.setChecked(sensitiveStatus);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        cbSystem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                systemStatus = isChecked;
                refresh();
            }
        });

        cbSensitive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sensitiveStatus = isChecked;
                refresh();
            }
        });

        // Needed before the refresh call below, because refresh and the task both use
        // packageManager.
        packageManager = getActivity().getPackageManager();

        TextView tip = (TextView) rootView.findViewById(R.id.tvFragmentServiceTip);
        // nextInt(length) returns an index from 0 to length - 1; an empty SERVICE_TIPS array would
        // make it throw.
        tip.setText("TIP: " + Consts.SERVICE_TIPS[new Random().nextInt(Consts.SERVICE_TIPS.length)]);

        // First load for each new view; the checkbox listeners only fire on later changes.
        refresh();

        return rootView;
    }

    private void refresh() {

        // The waiting overlay stays up until onPostExecute swaps the two views back.
        lv.setVisibility(View.GONE);
        rlWaiting.setVisibility(View.VISIBLE);

        // The result holds at most 150 entries, so a running service past that cap is not treated
        // as running by prtIndent.
        runningServiceInfoList = ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(150);

        runningServiceList.clear();
        myServiceList.clear();
        myAppSimpleList.clear();
        disabledServicesList.clear();
        packages.clear();

        // Must be loaded before the task starts, since prtIndent compares every non-running
        // component with this list.
        disabledServicesList = getDisabledFromDB();

        // GET_META_DATA asks for meta-data on each ApplicationInfo; this list sets the loop bound
        // and the progress total in the task.
        packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        // Keeps a second refresh from clearing and refilling the shared lists while a task is
        // still using them; onPostExecute undoes it.
        lock();

        new getAppData().execute();
    }

    // 锁控件
    private void lock() {
        btnRefresh.setEnabled(false);
        cbSensitive.setEnabled(false);
        cbSystem.setEnabled(false);
    }

    // 解锁控件
    private void unlock() {
        btnRefresh.setEnabled(true);
        cbSensitive.setEnabled(true);
        cbSystem.setEnabled(true);
    }

    // 显示应用列表的内部类
    private class getAppData extends AsyncTask<Void, Integer, String> {

        /**
         * Per-iteration holders reused across loop passes; only doInBackground writes them.
         */
        MyAppSimple tmpMyAppSimple;
        ApplicationInfo applicationInfo;
        Drawable icon;

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the UI thread, so each step here touches only the lists and the package
            // manager, not views.
            for (int i = 0; i < packages.size(); i++) {

                tmpMyAppSimple = new MyAppSimple();

                applicationInfo = packages.get(i);

                // Reported both before and after each package with the same number, so the text
                // shows i+1 while that package is being read.
                publishProgress(i+1);

                String name = packageManager.getApplicationLabel(applicationInfo).toString();
                // An empty label is shown as "~ ?" so the row never has a blank name.
                tmpMyAppSimple.setName(TextUtils.isEmpty(name) ? "~ ?" : name);
                tmpMyAppSimple.setPaka(applicationInfo.packageName);
                tmpMyAppSimple.setLocation(applicationInfo.sourceDir);

                icon = null;
                try {
                    // If loading the icon throws, the app's launcher drawable is used instead.
                    icon = applicationInfo.loadIcon(packageManager);
                } catch (Exception e) {
                    icon = getResources().getDrawable(R.drawable.ic_launcher);
                }
                tmpMyAppSimple.setIcon(icon);
                // Counters start at zero and are only raised by prtIndent during the manifest walk
                // below.
                tmpMyAppSimple.setDisabledRCount(0);
                tmpMyAppSimple.setDisabledSCount(0);

                // The manifest is parsed before the system filter, so system apps are read even
                // when they are left out of the list.
                getAppServiceData(tmpMyAppSimple);

                // Example: with systemStatus false, "/system/app/Foo/Foo.apk" is skipped, while
                // "/data/app/..." and "/system/priv-app/..." are kept because they lack that
                // substring.
                if (systemStatus){
                    myAppSimpleList.add(tmpMyAppSimple);
                }
                else if (!applicationInfo.sourceDir.contains("/system/app")){
                    myAppSimpleList.add(tmpMyAppSimple);
                }

                publishProgress(i+1);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer...values) {
            // For package 3 of 120 this shows "Collecting data (3/120)".
            tvCollectingData.setText("Collecting data (" + values[0] + "/" + String.valueOf(packages.size()) + ")");
        }

        @Override
        protected void onPostExecute(String pass) {
            lv.setVisibility(View.VISIBLE);
            rlWaiting.setVisibility(View.GONE);
            // Status marking runs before removeDuplicates and sorting, on the full per-app
            // component lists.
            getDataFromDeclaredIntents();
            removeDuplicates();
            // Row order comes from CompareAppSimple; the adapter below receives the list in that
            // order.
            Collections.sort(myAppSimpleList, new CompareAppSimple());
            unlock();
            // The adapter gets sensitiveStatus, the same flag that decided whether services were
            // collected.
            if (isMainActivityAvailable) lv.setAdapter(new AdapterAppSimpleList(getActivity(), R.layout.row_app_service, myAppSimpleList, sensitiveStatus));
        }
    }

    // =============================================================================================
    //  AUXILLARY METHODS
    // =============================================================================================

    // 收集应用其他有关信息
    private void getAppServiceData(MyAppSimple myAppSimple) {
        // Any exception here is logged: a missing file, a missing manifest entry, or a read
        // past the array end. The app then keeps zero component counts but is still listed.
        try (JarFile jf = new JarFile(myAppSimple.getLocation());
             InputStream is = jf.getInputStream(jf.getEntry("AndroidManifest.xml"))) {
            // The buffer is sized with available() and filled with one read call; decompressXML
            // then works only on these bytes.
            byte[] xml = new byte[is.available()];
            is.read(xml);

            // Any exception in parsing ends here and is logged, leaving the counts gathered so far
            // on the app.
            decompressXML(xml, myAppSimple);

        } catch (Exception e) {Log.e("APK:", myAppSimple.getLocation() + ": " + e.toString());}
    }

    // Apk parser tools start
    // Walks the binary AndroidManifest.xml and records every receiver (and, unless
    // sensitiveStatus is set, every service) declared in it.
    private void decompressXML(byte[] xml, MyAppSimple myAppSimple) {
        // Header words are 32 bit little endian; the 4th word holds the string count
        int numbStrings = LEW(xml, 4 * 4);
        // StringIndexTable starts at offset 0x24, an array of 32 bit LE offsets of the
        // length/string data in the StringTable.
        int sitOff = 0x24; // StringIndexTable

        // StringTable, each string is represented with a 16 bit little endian character
        // count at the start, followed by the string characters.
        int stOff = sitOff + numbStrings * 4;// StringTable follows StringIndexTable

        // XMLTags: scan forward from the offset in the 3rd header word to the
        // first XML start tag.
        int xmlTagOff = LEW(xml, 3 * 4); // Get XMLTags
        // Scan forward until we find the bytes: 0x02011000(x00100102)
        for (int ii = xmlTagOff; ii < xml.length - 4; ii += 4) {
            // If no word equals startTag, xmlTagOff keeps the header value and the main loop
            // starts from there.
            if (LEW(xml, ii) == startTag) {
                xmlTagOff = ii;
                break;
            }
        }

        // XML tags and attributes:
        // Every XML start and end tag consists of 6 32 bit words:
        // 0th word: startTag or endTag
        // 2nd word: Line of where this tag appeared in the original source file
        // 4th word: StringIndex of NameSpace name, or FF FF FF FF for default NS
        // 5th word: StringIndex of Element Name
        // (endDocTag in 0th word means end of XML document)

        // Start tags (not end tags) contain 3 more words, the 8th of which is the
        // number of attributes that follow. Each attribute consists of 5
        // consecutive 32 bit words:
        // --- 0th word: StringIdx of Namespace name, or FFFFFFFF for default NS
        // --- 1st word: StringIdx of Attr Name
        // --- 2nd word: StringIdx of Attr Value, or FFFFFFFF if the value is not a string
        // --- 3rd word: value type
        // --- 4th word: resource id or value

        StringBuffer sb;
        // Example: a start tag with 2 attributes spans 9*4 + 2*5*4 = 36 + 40 = 76 bytes before the
        // next tag.
        int off = xmlTagOff;
        int indent = 0;
        // The walk stops on endDocTag, on any unknown word, or when a read runs past the array,
        // which throws to getAppServiceData.
        while (off < xml.length) {
            int tag0 = LEW(xml, off);
            int lineNo = LEW(xml, off + 2 * 4);
            int nameNsSi = LEW(xml, off + 4 * 4);
            int nameSi = LEW(xml, off + 5 * 4);

            if (tag0 == startTag) { // XML START TAG
                int tag6 = LEW(xml, off + 6 * 4);
                int numbAttrs = LEW(xml, off + 7 * 4);
                off += 9 * 4; // Skip over 6+3 words of startTag data
                // Element names are matched below by substring, so any element whose name contains
                // "receiver" or "service" counts.
                String name = compXmlString(xml, sitOff, stOff, nameSi);
                // Loop through attributes
                sb = new StringBuffer();
                // off advances 20 bytes per attribute, so after this loop it points at the next
                // tag.
                for (int ii = 0; ii < numbAttrs; ii++) {
                    int attrNameNsSi = LEW(xml, off); // AttrName Namespace Str Ind, or FFFFFFFF
                    int attrNameSi = LEW(xml, off + 1 * 4); // AttrName String Index
                    int attrValueSi = LEW(xml, off + 2 * 4); // AttrValue Str Ind, or FFFFFFFF
                    int attrFlags = LEW(xml, off + 3 * 4);
                    int attrResId = LEW(xml, off + 4 * 4); // AttrValue ResourceId or dup
                    off += 5 * 4; // Skip over the 5 words of an attribute

                    String attrName = compXmlString(xml, sitOff, stOff, attrNameSi);
                    // A value index of -1 (FFFFFFFF) means a non-string value, shown as text; for
                    // example attrResId 0x7f020001 gives "resourceID 0x7f020001".
                    String attrValue = attrValueSi != -1 ? compXmlString(xml, sitOff, stOff, attrValueSi) : "resourceID 0x" + Integer.toHexString(attrResId);

                    // Values of every attribute whose name contains "name" are joined with no
                    // separator; with a single android:name the result is just the class name.
                    if (attrName.contains("name")) {
                        sb.append(attrValue + "");
                    }
                }
                // Receivers are always recorded, with type false.
                if (name.contains("receiver")) {
                    prtIndent(indent, sb + "", false, myAppSimple);
                    // indent counts open matched elements; the end-tag branch lowers it by the
                    // same rules.
                    indent++;
                }
                // Services are recorded, with type true, only while sensitiveStatus is false.
                if (name.contains("service") && sensitiveStatus == false) {
                    prtIndent(indent, sb + "", true, myAppSimple);
                    indent++;
                }
            } else if (tag0 == endTag) { // XML END TAG
                off += 6 * 4; // Skip over 6 words of endTag data
                String name = compXmlString(xml, sitOff, stOff, nameSi);
                // The decrement rules mirror the start-tag rules, so indent returns to its earlier
                // value when each matched element closes.
                if (sensitiveStatus == false){
                    if (name.contains("receiver") || name.contains("service")) {
                        indent--;
                    }
                }
                else {
                    if (name.contains("receiver")) {
                        indent--;
                    }
                }
            } else if (tag0 == endDocTag) { // END OF XML DOC TAG
                break;
            } else {
                // Any other chunk type ends the walk, so tags after it are not read.
                break;
            }

        } // end of while loop
    }

    /**
     * Deletes the database rows that record the given class and package as disabled; prtIndent
     * calls it when that component is found running.
     */
    private void removeDservice(String klasa, String paka) {
        DaoMaster.DevOpenHelper ex_database_helper_obj = new DaoMaster.DevOpenHelper(getActivity(), Consts.DBNAME, null);
        SQLiteDatabase ex_db = ex_database_helper_obj.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(ex_db);
        DaoSession daoSession = daoMaster.newSession();

        DbServiceDao dbServiceDao = daoSession.getDbServiceDao();
        // Uses bound arguments for both columns, so values with quotes need no escaping.
        dbServiceDao.getDatabase().delete("DB_SERVICE", "klasa=? AND paka=?", new String[]{klasa, paka});

        // The helper and database are opened and closed on every call, once per matching running
        // component.
        daoSession.clear();
        ex_db.close();
        ex_database_helper_obj.close();
    }

    /**
     * A negative index, such as -1 for FFFFFFFF, returns null instead of reading the tables.
     */
    private String compXmlString(byte[] xml, int sitOff, int stOff, int strInd) {
        if (strInd < 0)
            return null;
        // Example: strInd 2 reads the LE word at sitOff + 8, and that offset is counted from the
        // start of the string table at stOff.
        int strOff = stOff + LEW(xml, sitOff + strInd * 4);
        return compXmlStringAt(xml, strOff);
    }

    /**
     * Called once per recorded element; type true means service and false means receiver. Every
     * call adds one entry to the app's list and raises its total count.
     */
    private void prtIndent(int indent, String klasa, Boolean type, MyAppSimple myAppSimple) {

        myAppSimple.incrementAllServiceCount();
        existInSystem = false;

        // A component counts as running when a running service of the same package has a class
        // name ending in klasa, so a relative name such as ".Svc" matches too. An empty klasa,
        // from a tag with no name attribute, matches the package's first running service.
        for (int i = 0; i < runningServiceInfoList.size(); i++) {
            ActivityManager.RunningServiceInfo rsil = runningServiceInfoList.get(i);
            if (rsil.service.getPackageName().equals(myAppSimple.getPaka()) && rsil.service.getClassName().endsWith(klasa)) {
                existInSystem = true;
                // A running component's disabled row is removed, so the database no longer lists
                // it once it runs.
                removeDservice(klasa, myAppSimple.getPaka());
                break;
            }
        }

        // klasa is stored as read from the manifest, so relative names keep their leading dot.
        MyService tmpMyService = new MyService();
        tmpMyService.setPaka(myAppSimple.getPaka());
        tmpMyService.setKlasa(klasa);
        tmpMyService.setType(type);

        // Only components not found running are checked against the disabled list; a match sets
        // status false and raises the disabled count for its type.
        if (!existInSystem) {
            for (int i = 0; i < disabledServicesList.size(); i++) {
                if (tmpMyService.getKlasa().equals(disabledServicesList.get(i).getKlasa()) && tmpMyService.getPaka().equals(disabledServicesList.get(i).getPaka())) {
                    tmpMyService.setStatus(false);
                    if (type) myAppSimple.incrementDisabledServiceCount();
                    else myAppSimple.incrementDisabledReceiverCount();
                    break;
                }
            }
        }
        // Every component is added, including duplicates from repeated tags; removeDuplicates
        // thins them later.
        myAppSimple.addMyServiceList(tmpMyService);
    }

    /**
     * Strings are stored as a 16-bit LE length followed by that many 16-bit characters.
     */
    private String compXmlStringAt(byte[] arr, int strOff) {
        // Example: bytes 05 00 give a length of 5.
        int strLen = arr[strOff + 1] << 8 & 0xff00 | arr[strOff] & 0xff;
        byte[] chars = new byte[strLen];
        for (int ii = 0; ii < strLen; ii++) {
            // Only the low byte of each 16-bit character is kept, read at strOff + 2, + 4, and so
            // on.
            chars[ii] = arr[strOff + 2 + ii * 2];
        }
        // The bytes are turned into text with the platform default charset.
        return new String(chars); // Hack, just use 8 bit chars
    }

    /**
     * Example: bytes 02 01 10 00 at off give 0x00100102. Each mask is needed because Java bytes
     * are signed: 0xF0 reads as -16 and sign-extends unless masked with 0xff.
     */
    private int LEW(byte[] arr, int off) {
        return arr[off + 3] << 24 & 0xff000000 | arr[off + 2] << 16 & 0xff0000 | arr[off + 1] << 8 & 0xff00 | arr[off] & 0xff;
    }
    // Apk parser tools stop

    // 从数据库读取被禁组件列表
    private List<MyService> getDisabledFromDB() {

        // Each stored row becomes a MyService with status false, carrying its type, class and
        // package.
        List<MyService> tmpList = new ArrayList<>();

        DaoMaster.DevOpenHelper ex_database_helper_obj = new DaoMaster.DevOpenHelper(getActivity(), Consts.DBNAME, null);
        SQLiteDatabase ex_db = ex_database_helper_obj.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(ex_db);
        DaoSession daoSession = daoMaster.newSession();

        DbServiceDao dbServiceDao = daoSession.getDbServiceDao();
        QueryBuilder<DbService> qb = dbServiceDao.queryBuilder();
        // The filter keeps rows whose Id column is not null.
        qb.where(DbProcessDao.Properties.Id.isNotNull());

        List<DbService> dbServiceList = qb.list();

        for (DbService item : dbServiceList) {
            tmpList.add(new MyService(item.getType(), item.getKlasa(), item.getPaka(), false));
        }

        // Everything is closed before returning, so the returned objects hold no open database
        // handle.
        daoSession.clear();
        ex_db.close();
        ex_database_helper_obj.close();


        return tmpList;
    }

    /**
     * Each app's component list is rebuilt through a HashSet, so entries the set treats as equal
     * are kept once. Afterwards the list follows the set's iteration order, not manifest order.
     */
    private void removeDuplicates(){
        for (MyAppSimple myMap : myAppSimpleList) {

            HashSet tmp = new HashSet<>();
            tmp.addAll(myMap.getMyServiceList());
            myMap.getMyServiceList().clear();
            myMap.getMyServiceList().addAll(tmp);
        }
    }

    // 获取在AndroidManifest中定义的，并与Intent相匹配的服务
    private void getDataFromDeclaredIntents() {

        // 初始化Intent列表
        initIntentsList();

        // 遍历每个Intent，跟已安装的应用比较
        for (int i = 0; i < intentList.size(); i++) {
            // 获取与Intent相匹配的应用的信息
            List<ResolveInfo> activities;
            // Each entry in intentList is used as an action for a receiver query; for each result
            // with an activityInfo, the nested loops below mark components.
            activities = packageManager.queryBroadcastReceivers(intentList.get(i), 0);

            // 遍历所有应用信息
            for (ResolveInfo resolveInfo : activities) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo == null) {
                    continue;
                } else {
                    // In every app, only the first component whose package equals the receiver's
                    // package is marked; a package with components [A, B] gets A set true and B
                    // left unchanged.
                    for (int j = 0; j < myAppSimpleList.size(); j++) { // 遍历每个应用的列表
                        List<MyService> tmpMyServiceList = myAppSimpleList.get(j).getMyServiceList();
                        for (int g = 0; g < tmpMyServiceList.size(); g++) { // 遍历每个应用的服务
                            if (tmpMyServiceList.get(g).getPaka().equals(resolveInfo.activityInfo.packageName)) { // 如果包名相同，则认为找到了匹配项
                                // This can turn true a status that prtIndent set false from the
                                // database.
                                tmpMyServiceList.get(g).setStatus(true); // 标记为启用
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    // 初始化Intent列表
    public void initIntentsList() {
        // A new list is built on every call, so entries never pile up across refreshes.
        intentList = new ArrayList<>();

        // android.intent.action
        intentList.add(new Intent(Intent.ACTION_MAIN));
        // Action constants are used as given.
        intentList.add(new Intent(Intent.ACTION_VIEW));
        intentList.add(new Intent(Intent.ACTION_ATTACH_DATA));
        intentList.add(new Intent(Intent.ACTION_EDIT));
        intentList.add(new Intent(Intent.ACTION_PICK));
        intentList.add(new Intent(Intent.ACTION_CHOOSER));
        intentList.add(new Intent(Intent.ACTION_GET_CONTENT));
        intentList.add(new Intent(Intent.ACTION_DIAL));
        intentList.add(new Intent(Intent.ACTION_CALL));
        intentList.add(new Intent(Intent.ACTION_SEND));
        intentList.add(new Intent(Intent.ACTION_SENDTO));
        intentList.add(new Intent(Intent.ACTION_ANSWER));
        intentList.add(new Intent(Intent.ACTION_INSERT));
        intentList.add(new Intent(Intent.ACTION_DELETE));
        intentList.add(new Intent(Intent.ACTION_RUN));
        intentList.add(new Intent(Intent.ACTION_SYNC));
        intentList.add(new Intent(Intent.ACTION_PICK_ACTIVITY));
        intentList.add(new Intent(Intent.ACTION_SEARCH));
        intentList.add(new Intent(Intent.ACTION_WEB_SEARCH));
        intentList.add(new Intent(Intent.ACTION_FACTORY_TEST));
        intentList.add(new Intent(Intent.ACTION_TIME_TICK));
        intentList.add(new Intent(Intent.ACTION_TIME_CHANGED));
        intentList.add(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        intentList.add(new Intent(Intent.ACTION_BOOT_COMPLETED));
        intentList.add(new Intent(Intent.ACTION_PACKAGE_ADDED));
        intentList.add(new Intent(Intent.ACTION_PACKAGE_CHANGED));
        intentList.add(new Intent(Intent.ACTION_PACKAGE_REMOVED));
        intentList.add(new Intent(Intent.ACTION_PACKAGE_RESTARTED));
        intentList.add(new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED));
        intentList.add(new Intent(Intent.ACTION_UID_REMOVED));
        intentList.add(new Intent(Intent.ACTION_BATTERY_CHANGED));
        intentList.add(new Intent(Intent.ACTION_POWER_CONNECTED));
        intentList.add(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        intentList.add(new Intent(Intent.ACTION_SHUTDOWN));

        // android.intent.category
        intentList.add(new Intent(Intent.CATEGORY_DEFAULT));
        // Category strings are passed in as actions too.
        intentList.add(new Intent(Intent.CATEGORY_BROWSABLE));
        intentList.add(new Intent(Intent.CATEGORY_TAB));
        intentList.add(new Intent(Intent.CATEGORY_ALTERNATIVE));
        intentList.add(new Intent(Intent.CATEGORY_SELECTED_ALTERNATIVE));
        intentList.add(new Intent(Intent.CATEGORY_LAUNCHER));
        intentList.add(new Intent(Intent.CATEGORY_INFO));
        intentList.add(new Intent(Intent.CATEGORY_HOME));
        intentList.add(new Intent(Intent.CATEGORY_PREFERENCE));
        intentList.add(new Intent(Intent.CATEGORY_TEST));
        intentList.add(new Intent(Intent.CATEGORY_CAR_DOCK));
        intentList.add(new Intent(Intent.CATEGORY_DESK_DOCK));

        // android.intent.extra
        intentList.add(new Intent(Intent.EXTRA_ALARM_COUNT));
        // Extra key names are passed in as actions as well.
        intentList.add(new Intent(Intent.EXTRA_BCC));
        intentList.add(new Intent(Intent.EXTRA_CC));
        intentList.add(new Intent(Intent.EXTRA_CHANGED_COMPONENT_NAME));
        intentList.add(new Intent(Intent.EXTRA_DATA_REMOVED));
        intentList.add(new Intent(Intent.EXTRA_DOCK_STATE));
        intentList.add(new Intent(String.valueOf(Intent.EXTRA_DOCK_STATE_CAR)));
        intentList.add(new Intent(String.valueOf(Intent.EXTRA_DOCK_STATE_UNDOCKED)));
        intentList.add(new Intent(Intent.EXTRA_DONT_KILL_APP));
        intentList.add(new Intent(Intent.EXTRA_EMAIL));
        intentList.add(new Intent(Intent.EXTRA_INITIAL_INTENTS));
        intentList.add(new Intent(Intent.EXTRA_INTENT));
        intentList.add(new Intent(Intent.EXTRA_KEY_EVENT));
        intentList.add(new Intent(Intent.EXTRA_PHONE_NUMBER));
        intentList.add(new Intent(Intent.EXTRA_REMOTE_INTENT_TOKEN));
        intentList.add(new Intent(Intent.EXTRA_REPLACING));
        intentList.add(new Intent(Intent.EXTRA_SHORTCUT_ICON));
        intentList.add(new Intent(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
        intentList.add(new Intent(Intent.EXTRA_SHORTCUT_INTENT));
        intentList.add(new Intent(Intent.EXTRA_STREAM));
        intentList.add(new Intent(Intent.EXTRA_SHORTCUT_NAME));
        intentList.add(new Intent(Intent.EXTRA_SUBJECT));
        intentList.add(new Intent(Intent.EXTRA_TEMPLATE));
        intentList.add(new Intent(Intent.EXTRA_TEXT));
        intentList.add(new Intent(Intent.EXTRA_TITLE));
        intentList.add(new Intent(Intent.EXTRA_UID));

        // Intent.FLAG
        intentList.add(new Intent(String.valueOf(Intent.FLAG_GRANT_READ_URI_PERMISSION)));
        // String.valueOf turns each int flag into its decimal text, and that text becomes the
        // action.
        intentList.add(new Intent(String.valueOf(Intent.FLAG_FROM_BACKGROUND)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_DEBUG_LOG_RESOLUTION)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_FORWARD_RESULT)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_NO_ANIMATION)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_NO_HISTORY)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_NO_USER_ACTION)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_DEBUG_LOG_RESOLUTION)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_FROM_BACKGROUND)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_GRANT_READ_URI_PERMISSION)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)));
        intentList.add(new Intent(String.valueOf(Intent.FLAG_RECEIVER_REGISTERED_ONLY)));

        // A literal action string.
        intentList.add(new Intent("android.dock_home"));

        // This value is already in the list above, so the query for it is simply made again.
        intentList.add(new Intent(String.valueOf(Intent.FLAG_GRANT_READ_URI_PERMISSION)));
    }
}
