/*
 * Adapter that shows installed packages in a list and answers searches over them, filtered to
 * user-installed apps when filterType is below 1 and to system apps otherwise. getView binds each
 * PackageInfo row: icon, label, package name, update date, size and version, with a tap on the
 * icon launching the app. onItemClick opens a dialog of per-app actions. As a TextWatcher, every
 * text edit calls search. search filters a package list that is cached on the first search and
 * reports the outcome to ResultListener without touching the adapter's own items.
 */
package caldara.app.applist;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Serves as list adapter, search-box watcher, long-click handler and row-click handler, so one
 * instance is expected to be attached to both the list and its search field.
 */
public class AppListAdapter extends BaseAdapter implements TextWatcher, View.OnLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Caches the row's child views in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView nameView;
        public TextView typeView;
        public TextView packageView;
        public TextView dateView;
        public TextView infoView;
        public TextView tagView;
        public TextView versionView;
    }

    /**
     * Used for inflation, package manager lookups, dialogs and toasts across all instance methods.
     */
    Context context;
    /**
     * Null until the first non-empty search; after that it is reused for every later search, so
     * apps installed or removed afterwards do not show up in results.
     */
    List<Object> cachedPackages;
    /**
     * The displayed rows; getView and onItemClick index into it by position.
     */
    List<Object> items;
    /**
     * Receives search outcomes; when null, search runs but its result is dropped.
     */
    public ResultListener listener;
    /**
     * Below 1 selects non-system apps and 1 or more selects system apps, both in loadPackages and
     * in filterItems.
     */
    int filterType = 0;

    public static String appTypeKey = "app_type";

    /**
     * A null list is replaced by an empty one so getCount and getItem work before any data
     * arrives.
     */
    public AppListAdapter(Context context, List<Object> items, int filterType) {
        this.items = items == null ? new ArrayList<Object>() : items;
        this.context = context;
        this.filterType = filterType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids are only stable while the list order stays
        // unchanged.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its holder created only when there is no recycled view;
        // otherwise the holder stored as the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.r, parent, false);
            holder = new ViewHolder();
            holder.rootView = convertView.findViewById(R.id.q6);
            holder.iconView = convertView.findViewById(R.id.ir);
            holder.nameView = convertView.findViewById(R.id.u6);
            holder.typeView = convertView.findViewById(R.id.u3);
            holder.packageView = convertView.findViewById(R.id.u2);
            holder.dateView = convertView.findViewById(R.id.u5);
            holder.infoView = convertView.findViewById(R.id.u4);
            holder.tagView = convertView.findViewById(R.id.tw);
            holder.versionView = convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = items.get(pos);
        // Only PackageInfo items are bound; other item types get the row back without any of its
        // views updated.
        if (item instanceof PackageInfo) {
            final PackageInfo info = (PackageInfo) item;
            holder.iconView.setImageDrawable(info.applicationInfo.loadIcon(context.getPackageManager()));
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLaunchIntentForPackage can return null for apps with no launcher entry;
                    // the catch turns a failed start into a logged stack trace and nothing else.
                    Intent intent;
                    try {
                        intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            String fullname = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
            holder.nameView.setText(fullname);
            holder.packageView.setText(info.packageName);
            // lastUpdateTime is epoch milliseconds, shown here as a day such as 2000-01-31.
            String lasteditdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(info.lastUpdateTime));
            holder.dateView.setText(lasteditdate);
            // The size text is padded on both sides with full-width spaces.
            holder.infoView.setText("　" + MetaDataUtils.getAppSize(context, info.packageName) + "　");
            holder.tagView.setVisibility(View.GONE);
            // Version reads as V, the version name, an underscore and the version code, e.g. name
            // 1.2 and code 5 give V1.2_5.
            holder.versionView.setText("V" + info.versionName + "_" + info.versionCode);
        }
        return convertView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs a full search on every keystroke, so each edit costs one pass over the cached
        // package list.
        this.search(s.toString());
    }

    /**
     * Callbacks for search: onEmpty for blank input, onNoResult when nothing matched, onResult
     * with the matched items.
     */
    public interface ResultListener {
        void onNoResult();

        void onResult(List<Object> items);

        void onEmpty();
    }

    /**
     * Blank text gives onEmpty; otherwise filterItems runs and a null or empty result gives
     * onNoResult, and any match list gives onResult.
     */
    public void search(String searchText) {
        if (TextUtils.isEmpty(searchText)) {
            if (listener != null) {
                listener.onEmpty();
            }
        } else {
            List<Object> filterItems = filterItems(context, searchText);
            if (null == filterItems || filterItems.size() <= 0 || TextUtils.isEmpty(searchText)) {
                if (listener != null) {
                    listener.onNoResult();
                }
            } else {
                if (listener != null) {
                    listener.onResult(filterItems);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on a non-empty EditText treats its text as a package name and opens the
        // market page for it; returning true consumes the press, and any other view is left to the
        // default handler.
        if (v instanceof EditText) {
            String value = ((EditText) v).getEditableText().toString();
            if (!TextUtils.isEmpty(value)) {
                openInMarket(context, value);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, final int pos, long l) {
        // Row taps only act on PackageInfo items; the dialog title is the app's label.
        Object item = items.get(pos);
        if (item instanceof PackageInfo) {
            final PackageInfo info = (PackageInfo) item;
            final String label = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
            List<String> titles = Arrays.asList("启动该应用",
                    "查看应用系统信息",
                    "查看市场上应用信息",
                    "应用包描述信息",
                    "复制应用包名",
                    "卸载该应用");
            // no uninstall entry for this app itself
            if (context.getPackageName().equalsIgnoreCase(info.packageName)) {
                titles = Arrays.asList("启动该应用",
                        "查看应用系统信息",
                        "查看市场上应用信息",
                        "应用包描述信息",
                        "复制应用包名");
            }
            new AlertDialog.Builder(context)
                    .setTitle(label)
                    .setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The which index is the position in titles: 0 launch, 1 system app
                            // details, 2 market page, 3 description dialog, 4 copy package name, 5
                            // uninstall.
                            if (which == 0) {
                                boolean success = MetaDataUtils.launchApp(context, info.packageName);
                                if (!success) {
                                    showToast(context, "启动该应用失败");
                                }
                            } else if (which == 1) {
                                try {
                                    // Both a false return and a thrown exception lead to the same
                                    // failure toast.
                                    boolean success = MetaDataUtils.openAppDetails(context, info.packageName);
                                    if (!success) {
                                        showToast(context, "查看应用系统信息失败");
                                    }
                                } catch (Exception e) {
                                    showToast(context, "查看应用系统信息失败");
                                    e.printStackTrace();
                                }
                            } else if (which == 2) {
                                openInMarket(context, info.packageName);
                            } else if (which == 3) {
                                // The description text comes from describeItem and is shown with a
                                // single return button.
                                ToastUtils2.showDialog(context, label, describeItem(info), "返回列表");
                            } else if (which == 4) {
                                // Passing false suppresses copyToClipboard's own toast, because a
                                // toast is shown on the next line once the copy succeeded.
                                if (copyToClipboard(context, info.packageName, false)) {
                                    Toast.makeText(context, "应用包名已成功复制到剪贴板.", Toast.LENGTH_LONG).show();
                                }
                            } else if (which == 5) {
                                MetaDataUtils.uninstallApp(context, info.packageName);
                            }
                        }
                    })
                    .setPositiveButton("返回列表", null)
                    .create()
                    .show();
        }
    }

    /**
     * keyword only acts as a guard here, returning null when blank; the package list itself is not
     * filtered by it.
     */
    public List<Object> loadPackages(final Context context, String keyword, int size, int page) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        List<Object> list1 = new ArrayList<>();//非系统应用包
        List<Object> list2 = new ArrayList<>();//系统应用包
        // Flags 0 asks for the basic PackageInfo fields, which is enough for label, version,
        // timestamps and applicationInfo.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        Object[] objs = null;
        // newest update first, then by label
        Collections.sort(packages, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return this.compareInfos((PackageInfo) o, (PackageInfo) t1);
            }

            public int compareInfos(PackageInfo o, PackageInfo t1) {
                String value1 = "" + o.lastUpdateTime;
                String value2 = "" + t1.lastUpdateTime;
                int result = (value2.compareToIgnoreCase(value1));
                if (result == 0) {
                    // Labels are loaded only on ties, which avoids calling loadLabel for most
                    // comparisons.
                    CharSequence s1 = o.applicationInfo.loadLabel(context.getPackageManager());
                    CharSequence s2 = t1.applicationInfo.loadLabel(context.getPackageManager());
                    result = (s1.toString().compareToIgnoreCase(s2.toString()));
                }
                return result;
            }
        });
        for (PackageInfo p : packages) {
            // The FLAG_SYSTEM bit splits packages into user-installed (list1) and system (list2);
            // the two branches cover every package.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                list1.add(p);
            } else if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                list2.add(p);
            }
        }
        try {
            // filterType 0 keeps the user-installed list and 1 keeps the system list.
            if (filterType < 1) {
                objs = list1.toArray();
            } else {
                objs = list2.toArray();
            }
        } catch (Exception ignored) {
        }
        if (null != objs) {
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
            // remove entries.
            return Arrays.asList(objs);
        }
        return null;
    }

    /**
     * Returns null for anything but a PackageInfo.
     */
    public String describeItem(Object item) {
        String text = null;
        if (item instanceof PackageInfo) {
            PackageInfo info = (PackageInfo) item;
            String fullname = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
            String packagename = info.applicationInfo.packageName;
            String version = "V" + info.versionName + "_" + info.versionCode;
            String appSize = MetaDataUtils.getAppSize(context, packagename);
            String firstInstallDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(new Date(info.firstInstallTime));
            String lastedupdate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(new Date(info.lastUpdateTime));
            // Build time is looked up in the same millisecond format as the install and update
            // times.
            String buildTime = MetaDataUtils.getBuildTime(context, packagename,
                    "yyyy/MM/dd HH:mm:ss.SSS");
            // Nine keys separated by ## line up by position with the nine values below, the last
            // being the PackageInfo object itself.
            String keys = "应用名称##应用包名##版本名称##应用大小##首装时间##更新时间##编译时间##当前时间##包信息";
            text = StringUtils.formatKeyValues("\n", keys, new Object[]{fullname, packagename, version, appSize, firstInstallDate, lastedupdate, buildTime,
                    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(new Date()), info});
        }
        return text;
    }

    /**
     * Returns false when either string is empty; otherwise tries a case-insensitive substring
     * match and then, only if that fails, a substring match on both strings converted by
     * PinyinUtils.
     */
    public boolean matchesText(String text, String keyword) {
        boolean result = false;
        if (!StringUtils.isEmpty(text) && !StringUtils.isEmpty(keyword)) {
            // For example, text Settings and keyword set lower-case to settings and set, which
            // match.
            result = text.toLowerCase().contains(keyword.toLowerCase());
            if (!result) {//如果不包含在找找拼音
                try {
                    String text1 = PinyinUtils.toPinyin(text.toLowerCase());
                    String keyword1 = PinyinUtils.toPinyin(keyword.toLowerCase());
                    result = text1.contains(keyword1);
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Never throws: any exception is printed and the result stays false.
     */
    public boolean matchesItem(Object item, String keyword) {
        boolean result = false;
        try {
            if (item instanceof PackageInfo && !StringUtils.isEmpty(keyword)) {
                PackageInfo info = (PackageInfo) item;
                String fullname = info.applicationInfo.loadLabel(context.getPackageManager()).toString().toUpperCase();
                String packagename = info.packageName.toUpperCase();
                // Search uses # between version name and code, unlike the _ in the row text, so
                // name 1.2 and code 5 become V1.2#5 and the keyword 1.2#5 matches.
                String version = "V" + info.versionName + "#" + info.versionCode;
                version = version.toUpperCase();
                String lasteditdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(info.lastUpdateTime));
                // Every field and the keyword are upper-cased before the contains checks, making
                // the match case-insensitive.
                String search = keyword.toUpperCase();
                if (fullname.contains(search) || packagename.contains(search) || version.contains(search) || lasteditdate.contains(search) || matchesText(fullname, search)) {
                    result = true;
                }
                // The metadata lookup runs only when no visible field matched.
                if (!result) {
                    String metaData = MetaDataUtils.getMetaData(context, info.packageName);
                    result = StringUtils.containsText(metaData, search);
                }
            } else if (item instanceof String && !StringUtils.isEmpty(keyword)) {
                String value = (String) item;
                String search = keyword.toUpperCase().trim();
                String upperValue = value.toUpperCase().trim();
                // The raw value goes to matchesText, which lower-cases both sides itself.
                if (upperValue.contains(search) || matchesText(value, search)) {
                    result = true;
                }
                if (!result) {
                    // String items are split on ##, and the third field is taken as the package
                    // name for the metadata lookup.
                    String[] parts = value.split("##");
                    String metaData = MetaDataUtils.getMetaData(context, parts[2]);
                    result = StringUtils.containsText(metaData, search);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for a null context or blank keyword, otherwise a new list, possibly empty, of
     * the cached items that match.
     */
    public List<Object> filterItems(final Context context, String keyword) {
        if (null == context || StringUtils.isEmpty(keyword)) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        List<Object> list1 = new ArrayList<>();//非系统应用包
        List<Object> list2 = new ArrayList<>();//系统应用包
        if (cachedPackages == null) {
            // The member context is used for loading, not the parameter; size 15 and page 1 do not
            // affect what loadPackages returns.
            cachedPackages = loadPackages(this.context, keyword, 15, 1);
        }
        // Because the cache was built for one filterType, only the matching FLAG_SYSTEM branch
        // normally finds items to test.
        for (Object item : cachedPackages) {
            if (item instanceof PackageInfo) {
                PackageInfo info = (PackageInfo) item;
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (matchesItem(info, keyword)) {
                        list1.add(info);
                    }
                } else if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    if (matchesItem(info, keyword)) {
                        list2.add(info);
                    }
                }
            } else if (item instanceof String) {
                String text = (String) item;
                if (matchesItem(text, keyword)) {
                    list1.add(text);
                }
            }
        }
        if (filterType < 1) {
            list = list1;
        } else {
            list = list2;
        }
        return list;
    }

    /**
     * Integers are treated as string resource ids and Strings are used as is; null or any other
     * type yields an empty string.
     */
    public static String resolveText(Context context, Object resObj) {
        String text = "";
        if (resObj instanceof Integer) {
            text = context.getString((Integer) resObj);
        } else if (resObj instanceof String) {
            text = (String) resObj;
        }
        return text;
    }

    /**
     * A null context shows nothing and does not throw.
     */
    public static void showToast(Context context, Object resObj) {
        if (context != null) {
            Toast.makeText(context, resolveText(context, resObj), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true once the text is on the clipboard, and false for a null context, empty text or
     * a failed copy, which also shows an error message.
     */
    public static boolean copyToClipboard(Context context, String text, boolean alert) {
        if (null != context && !StringUtils.isEmpty(text)) {
            try {
                // From HONEYCOMB on, the text goes in as a ClipData clip; the older branch uses
                // the deprecated setText on the same manager class.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.content.ClipboardManager cm = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", text);
                    cm.setPrimaryClip(clip);
                } else { // 旧版本
                    final android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(text);
                }
                // When alert is false the caller shows its own message, as the copy action in
                // onItemClick does.
                if (alert) {
                    showToast(context, "内容复制成功.");
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils2.showMessage(context, "软件异常：此次复制异常，请重新下载最新版本的软件.");
            }
        }
        return false;
    }

    public static void openInMarket(Context context, String packageName) {
        // Builds a market details URI for the package, which an installed app store can open.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // With no activity able to handle the market URI, a short toast is shown instead.
            Toast.makeText(context, "无法加载应用市场", Toast.LENGTH_SHORT).show();
        }
    }

}
