/*
 * Describes a chat team: its id, a unit id, the owner's chat id and its members, with helpers that
 * pick one member out of a list by identity code. Each member's UserIdentity is compared with
 * three codes: 0 for customer, and 1 and 2 for the two RBA kinds. The is methods use these codes,
 * and so does fetchTeamMemberInfo, which fetchMasterRBA and fetchCustomer call with a fixed code.
 * Every method defers to $flashChange._access$dispatch when that static field is set.
 */
package com.syvero.messagemodule.im.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class TeamInfo implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8138051520257676594L;

    public static final String TAG = "TeamInfo";

    public String TeamId;

    public long UnitId;

    /**
     * The static helpers below do not read Members; they take a list argument, so callers pass
     * Members or any other list themselves.
     */
    public List<TeamMemberInfo> Members;

    /**
     * 群主的chatId
     */
    public String OwnerChatId;

    public static class TeamMemberInfo implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6500049927724336099L;

        /**
         * chatId
         */
        public String ChatUserId;

        public String NickName;

        /**
         * userId
         */
        public String UserId;

        /**
         * None of the identity checks read IsOwner; OwnerChatId on the enclosing team is the other
         * place the owner is recorded.
         */
        public boolean IsOwner;

        public String Avatar;

        public int Gender;

        /**
         * Defaults to 0, so a member whose identity was never set counts as a customer in
         * isCustomer and fetchCustomer.
         */
        public int UserIdentity;

        public static final int IDENTITY_CUSTOMER = 0;
        public static final int IDENTITY_MASTER_RBA = 1;
        public static final int IDENTITY_OTHER_RBA = 2;

        /**
         * The three checks are mutually exclusive, and a value outside 0 to 2 makes all three
         * false. A dispatched result is unboxed from Boolean, so null would throw
         * NullPointerException.
         */
        public boolean isCustomer() {
            FlashChange change = $flashChange;
            if (change != null) {
                Object result = change._access$dispatch("isCustomer.()Z", this);
                return (Boolean) result;
            } else {
                return UserIdentity == IDENTITY_CUSTOMER;
            }
        }

        public boolean isMasterRBA() {
            FlashChange change = $flashChange;
            if (change != null) {
                Object result = change._access$dispatch("isMasterRBA.()Z", this);
                return (Boolean) result;
            } else {
                return UserIdentity == IDENTITY_MASTER_RBA;
            }
        }

        public boolean isOtherRBA() {
            FlashChange change = $flashChange;
            if (change != null) {
                Object result = change._access$dispatch("isOtherRBA.()Z", this);
                return (Boolean) result;
            } else {
                return UserIdentity == IDENTITY_OTHER_RBA;
            }
        }

    }

    /**
     * Returns the first member with identity 1, or null under the same rules as
     * fetchTeamMemberInfo.
     */
    public static TeamMemberInfo fetchMasterRBA(List<TeamMemberInfo> members) {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("fetchMasterRBA.(Ljava/util/List;)Lcom/syvero/messagemodule/im/model/TeamInfo$TeamMemberInfo;", members);
            return (TeamMemberInfo) result;
        } else {
            return fetchTeamMemberInfo(TeamMemberInfo.IDENTITY_MASTER_RBA, members);
        }
    }

    /**
     * Returns the first member with identity 0, which includes members whose identity was left at
     * its default.
     */
    public static TeamMemberInfo fetchCustomer(List<TeamMemberInfo> members) {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("fetchCustomer.(Ljava/util/List;)Lcom/syvero/messagemodule/im/model/TeamInfo$TeamMemberInfo;", members);
            return (TeamMemberInfo) result;
        } else {
            return fetchTeamMemberInfo(TeamMemberInfo.IDENTITY_CUSTOMER, members);
        }
    }

    /**
     * Scans in list order and stops at the first non-null member whose UserIdentity equals
     * identity. Null entries are skipped, and a null or empty list or no match gives null. For
     * identities [2, 1, 1], asking for 1 returns the second element.
     */
    public static TeamMemberInfo fetchTeamMemberInfo(int identity, List<TeamMemberInfo> members) {
        FlashChange change = $flashChange;
        if (change != null) {
            Object dispatched = change._access$dispatch("fetchTeamMemberInfo.(ILjava/util/List;)Lcom/syvero/messagemodule/im/model/TeamInfo$TeamMemberInfo;", new Integer(identity), members);
            return (TeamMemberInfo) dispatched;
        } else {
            if (members == null || members.isEmpty()) {
                return null;
            } else {
                TeamMemberInfo result = null;
                Iterator<TeamMemberInfo> iterator = members.iterator();
                // If the list hands back a null iterator, the loop is skipped and null is
                // returned.
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        TeamMemberInfo memberInfo = iterator.next();
                        if (memberInfo != null && memberInfo.UserIdentity == identity) {
                            result = memberInfo;
                            break;
                        }
                    }
                }

                return result;
            }
        }
    }

}
