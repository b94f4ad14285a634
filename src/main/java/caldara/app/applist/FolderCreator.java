package caldara.app.applist;

import android.app.Activity;

import com.quaretec.vbsq.MyApplication;
import com.quaretec.vbsq.vo.StarFolderVO;

public class FolderCreator {
    /**
     * Stores a new user folder with the given name after the existing ones.
     */
    public static StarFolderVO create(Activity activity, String name) {
        StarFolderVO folder = new StarFolderVO();
        folder.setName(name);
        // The sort index comes from AppDataCache before the folder is stored, so the new folder
        // lands after the existing ones.
        folder.setSortIndex(AppDataCache.nextSortIndex(activity));
        MyApplication.boxStoreOf(activity).boxFor(StarFolderVO.class).put(folder);
        return folder;
    }
}
