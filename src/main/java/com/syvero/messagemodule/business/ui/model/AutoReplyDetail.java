/*
 * Holds one auto-reply rule: a keyword, an enabled flag, the houses it covers and its questions.
 * It can turn the house list into an id list, a short display label or a flat string. Every method
 * first reads the static $flashChange. When it is set, the call goes to its _access$dispatch with
 * a method signature string, and that result is returned in place of the local body.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoReplyDetail implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6792049101513957309L;

    public int groupId = 0;
    public boolean delete = false;
    public boolean use = true;
    public String keyword = "";
    public List<IMUnitDetail> houses = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();


    /**
     * Seeds questions with one empty Question, so a newly built rule starts with one question
     * entry rather than none.
     */
    public AutoReplyDetail() {
        questions.add(new Question());
    }

    /**
     * Returns the houseId of each house in the order of houses; a null houses list gives an empty
     * list, not null.
     */
    public List<String> getHouseId() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getHouseId.()Ljava/util/List;", this);
            return (List) result;
        } else {
            List<String> ids = new ArrayList<>();
            if (houses != null) {
                for (IMUnitDetail detail : houses) {
                    ids.add(detail.houseId);
                }
            }
            return ids;
        }
    }

    /**
     * Builds a label from the first house name, cut to 8 characters when it is the only house and
     * to 3 when there are more, with the count suffix added only in the second case. One house
     * named "ABCDEFGHIJ" gives "ABCDEFGH...". Three houses whose first is "ABCDE" give "ABC..."
     * followed by the suffix formatted with 3. A null or empty houses list gives "".
     */
    public String getHouseDesc() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getHouseDesc.()Ljava/lang/String;", this);
            return (String) result;
        } else {
            if (houses == null || houses.size() == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();

            boolean show = false;
            if (houses.size() > 1) show = true;

            String desc = houses.get(0).houseName;
            int mostChar = show ? 3 : 8;
            if (desc.length() > mostChar) {
                sb.append(desc.substring(0, mostChar));
                sb.append("...");
            } else {
                sb.append(desc);
            }

            if (show) {
                sb.append(String.format("等%d套房屋", houses.size()));
            }

            return sb.toString();
        }
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("toString.()Ljava/lang/String;", this);
            return (String) result;
        } else {
            // Joins keyword, use, each house id and each question's toString with no separators,
            // so keyword "hi", use true and ids "7" and "9" give "hitrue79" ahead of the question
            // text.
            StringBuilder sb = new StringBuilder();
            sb.append(keyword);
            sb.append(use);
            if (houses != null) {
                for (IMUnitDetail detail : houses) {
                    sb.append(detail.houseId);
                }
            }
            if (questions != null) {
                for (Question q : questions) {
                    sb.append(q.toString());
                }
            }
            return sb.toString();
        }
    }

}
