/*
 * Holds one page of a list result together with the total item count across all pages. Each
 * accessor first checks the static $flashChange hook; when it is set, the call goes to its
 * _access$dispatch with a method signature string, and the field is neither read nor written here.
 */
package com.syvero.lib.dal;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class ListContent<T> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8470677249160816539L;
    public int count;//总个数
    public List<T> list;//单页List的内容

    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        return count;
    }

    public void setCount(int count) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed here because the dispatch call takes its arguments as objects.
            change._access$dispatch("setCount.(I)V", this, new Integer(count));
        } else {
            this.count = count;
        }
    }

    public List<T> getList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getList.()Ljava/util/List;", this);
        }
        return list;
    }

    public void setList(List<T> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setList.(Ljava/util/List;)V", this, list);
        } else {
            this.list = list;
        }
    }

}
