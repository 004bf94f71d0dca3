package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 发起活动向导的数据暂存（进程内的键值存储）。
 * Objects stay here until they are removed; MyLaunchActiveActivity clears the wizard keys when the
 * user comes back to the list.
 */
public class DataHolder {

    private static DataHolder sInstance;

    private Map<String, Object> mData = new HashMap<String, Object>();

    private DataHolder() {
    }

    public static synchronized DataHolder getInstance() {
        if (sInstance == null) {
            sInstance = new DataHolder();
        }
        return sInstance;
    }

    /**
     * 保存数据，同名键被覆盖
     */
    public void save(String key, Object value) {
        mData.put(key, value);
    }

    /**
     * 取数据，不存在时返回null
     */
    public Object get(String key) {
        return mData.get(key);
    }

    /**
     * 删除数据，键不存在时不做任何事
     */
    public void remove(String key) {
        mData.remove(key);
    }
}
