/*
 * Holds one process-wide set of badge-style counts and two texts, and tells registered listeners
 * when any of them changes. Each public setter queues its write on a Handler bound to the main
 * Looper. Inside that post it stores the value through one of the static store helpers and then
 * calls dispatchChange, which makes notifyListeners give every listener a fresh snapshot of the
 * base, total, coupon and visit counts. Because writes are queued, a getter called right after a
 * setter still returns the old value until the post has run. Whenever the static $flashChange
 * field is non-null, a method passes its arguments to that object's _access$dispatch and returns
 * that result instead of running its own body.
 */
package app.state;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MessageCounter {
    /**
     * Starts out null and is not assigned anywhere in this class. While it stays null, every
     * method below runs its own body; once it is set, those methods forward to it and their own
     * field writes are skipped.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -360929451937347983L;
    /**
     * Created eagerly when the class is initialised. The constructor is private, so getInstance is
     * how callers reach this one object.
     */
    private static final MessageCounter instance = new MessageCounter();
    /**
     * Bound to the main Looper, so every posted write and every notification a setter triggers
     * runs on the main thread. Posts run in the order they were made, so two setters called one
     * after the other apply in that order.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A HashSet, so adding the same listener twice keeps one entry, and listeners are called in no
     * fixed order. Every access to it is made inside a synchronized block on the set itself.
     */
    private Set<OnMessageCountChangeListener> listeners = new HashSet<>();
    /**
     * Passed to listeners as its own argument and added to the orders in getBaseWithOrders, but
     * not counted in getTotalCount.
     */
    private int baseCount = 0;
    /**
     * The order pair here, the two pending fields and the two unread fields are only read as sums,
     * through getOrderCount, getPendingCount and getUnreadCount.
     */
    private int orderCount = 0;
    private int extraOrderCount = 0;
    private int unreadMessageCount = 0;
    private int unreadNoticeCount = 0;
    private int pendingCount = 0;
    private int extraPendingCount = 0;
    private int extraCount = 0;
    private int bonusCount = 0;
    private int couponCount = 0;
    private int favoriteCount = 0;
    private int visitCount = 0;
    private int tipCount = 0;
    private int giftCount = 0;
    private int rewardCount = 0;
    private int otherCount = 0;
    /**
     * Both texts start null. countText enters getSummaryCount as a number when it parses;
     * titleText is only stored and returned.
     */
    private String titleText;
    private String countText;

    public interface OnMessageCountChangeListener {
        /**
         * The arguments are read when the call is made: baseCount, getTotalCount(), couponCount
         * and visitCount. Other counts, such as gifts, rewards or bonus, reach a listener only if
         * it calls their getters itself.
         */
        void onMessageCountChange(int baseCount, int totalCount, int couponCount, int visitCount);
    }

    private MessageCounter() {
    }

    /**
     * Writes one field and returns the value it was given, with no posting and no notification.
     * The posted runnables pair these store calls with dispatchChange. Every store helper below
     * has this same shape for its own field, and on the forwarding path this method leaves the
     * field untouched.
     */
    public static int storeBaseCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("a.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.baseCount = value;
        return value;
    }

    public static String storeTitleText(MessageCounter counter, String value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(Lgr/c;Ljava/lang/String;)Ljava/lang/String;", counter, value);
        }
        counter.titleText = value;
        return value;
    }

    /**
     * Static bridge that lets the anonymous runnables reach the private notifyListeners. It runs
     * on the thread that calls it, which for every setter here is the main thread.
     */
    public static void dispatchChange(MessageCounter counter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lgr/c;)V", counter);
        } else {
            counter.notifyListeners();
        }
    }

    public static int storeOrderCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("b.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.orderCount = value;
        return value;
    }

    public static String storeCountText(MessageCounter counter, String value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("b.(Lgr/c;Ljava/lang/String;)Ljava/lang/String;", counter, value);
        }
        counter.countText = value;
        return value;
    }

    public static int storeExtraOrderCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("c.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.extraOrderCount = value;
        return value;
    }

    public static int storeUnreadMessageCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("d.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.unreadMessageCount = value;
        return value;
    }

    public static int storeUnreadNoticeCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("e.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.unreadNoticeCount = value;
        return value;
    }

    public static int storePendingCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("f.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.pendingCount = value;
        return value;
    }

    public static int storeExtraPendingCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("g.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.extraPendingCount = value;
        return value;
    }

    public static int storeCouponCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("h.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.couponCount = value;
        return value;
    }

    public static int storeVisitCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("i.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.visitCount = value;
        return value;
    }

    public static int storeFavoriteCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("j.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.favoriteCount = value;
        return value;
    }

    public static int storeExtraCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("k.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.extraCount = value;
        return value;
    }

    public static int storeBonusCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("l.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.bonusCount = value;
        return value;
    }

    public static int storeTipCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("m.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.tipCount = value;
        return value;
    }

    public static int storeGiftCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("n.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.giftCount = value;
        return value;
    }

    public static int storeRewardCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("o.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.rewardCount = value;
        return value;
    }

    public static int storeOtherCount(MessageCounter counter, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("p.(Lgr/c;I)I", counter, new Integer(value))).intValue();
        }
        counter.otherCount = value;
        return value;
    }

    /**
     * Returns the single eager instance, so all setters, getters and listeners share the same
     * fields.
     */
    public static MessageCounter getInstance() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (MessageCounter) flashChange._access$dispatch("a.()Lgr/c;", new Object[0]) : instance;
    }

    /**
     * Reads the field directly, so it can lag behind a setBaseCount whose post has not run yet.
     */
    public int getBaseCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("b.()I", this)).intValue() : this.baseCount;
    }

    /**
     * Does not write baseCount at once. It queues a runnable on the main thread, so the new value
     * and the notification arrive later, and with two calls in a row the last one wins.
     */
    public void setBaseCount(final int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(I)V", this, new Integer(count));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = -3189589971399145030L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        // The store runs before dispatchChange so that the snapshot each listener
                        // receives already holds the new base count.
                        MessageCounter.storeBaseCount(MessageCounter.this, count);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    /**
     * Sums the inner and outside waiting-for-payment counts; for example 2 inner and 3 outside
     * give 5.
     */
    public int getOrderCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("c.()I", this)).intValue() : this.orderCount + this.extraOrderCount;
    }

    /**
     * Adds unread messages and unread notices; 4 messages and 1 notice give 5.
     */
    public int getUnreadCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("d.()I", this)).intValue() : this.unreadMessageCount + this.unreadNoticeCount;
    }

    /**
     * Uses the same queued store-then-notify steps as setBaseCount, for the message part of
     * getUnreadCount. The listeners' total changes once the post runs.
     */
    public void setUnreadMessages(final int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(I)V", this, new Integer(count));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = -4866144591420979768L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeUnreadMessageCount(MessageCounter.this, count);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    /** Inner orders waiting for payment (the first order field); set on the main thread like the others. */
    public void setInnerOrderWaitPayCount(final int count) {
        postCount(new Runnable() {
            @Override
            public void run() {
                MessageCounter.storeOrderCount(MessageCounter.this, count);
            }
        });
    }

    /** Outside orders waiting for payment (the second order field). */
    public void setOutsideOrderWaitPayCount(final int count) {
        postCount(new Runnable() {
            @Override
            public void run() {
                MessageCounter.storeExtraOrderCount(MessageCounter.this, count);
            }
        });
    }

    /** Inner orders waiting for check-in (the first pending field). */
    public void setInnerOrderWaitCheckInCount(final int count) {
        postCount(new Runnable() {
            @Override
            public void run() {
                MessageCounter.storePendingCount(MessageCounter.this, count);
            }
        });
    }

    /** Outside orders waiting for check-in (the second pending field). */
    public void setOutsideOrderWaitCheckInCount(final int count) {
        postCount(new Runnable() {
            @Override
            public void run() {
                MessageCounter.storeExtraPendingCount(MessageCounter.this, count);
            }
        });
    }

    /** Runs the store on the main thread, then tells the listeners. */
    private void postCount(final Runnable store) {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The store runs first and the notification second, so listeners and getters
                    // read the updated field. The runnable passed in only writes; if it also
                    // dispatched, listeners would be called twice for one change.
                    store.run();
                    MessageCounter.dispatchChange(MessageCounter.this);
                }
            });
        }
    }

    /**
     * Queues the notice part of getUnreadCount. The total that listeners receive rises or falls
     * with it after the post runs.
     */
    public void setUnreadNotices(final int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.(I)V", this, new Integer(count));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = 645253096317133926L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeUnreadNoticeCount(MessageCounter.this, count);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    /**
     * Sums the inner and outside waiting-for-check-in counts; 1 and 0 give 1.
     */
    public int getPendingCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("e.()I", this)).intValue() : this.pendingCount + this.extraPendingCount;
    }

    public int getCouponCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("f.()I", this)).intValue() : this.couponCount;
    }

    /**
     * The coupon count goes to listeners as its own argument and is also one term of
     * getSummaryCount.
     */
    public void setCouponCount(final int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.(I)V", this, new Integer(count));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = -33894210584892223L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeCouponCount(MessageCounter.this, count);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    public int getVisitCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("g.()I", this)).intValue() : this.visitCount;
    }

    /**
     * Both values are written in the same post before one dispatchChange, so listeners are
     * notified once, after both fields hold their new values.
     */
    public void setVisitAndFavoriteCounts(final int visitCount, final int favoriteCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(II)V", this, new Integer(visitCount), new Integer(favoriteCount));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = -7088439637331191837L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeVisitCount(MessageCounter.this, visitCount);
                        MessageCounter.storeFavoriteCount(MessageCounter.this, favoriteCount);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    public int getFavoriteCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("h.()I", this)).intValue() : this.favoriteCount;
    }

    /**
     * Adds the three summed groups: orders, unread and pending. For example orders 2+3, unread 4+1
     * and pending 1+0 give 5 + 5 + 1 = 11. Base, coupon, visit, favorite and the remaining counts
     * are not part of it.
     */
    public int getTotalCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("i.()I", this)).intValue() : getOrderCount() + getUnreadCount() + getPendingCount();
    }

    /**
     * Base count plus both order counts; base 4 with orders 2 and 3 gives 9.
     */
    public int getBaseWithOrders() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("j.()I", this)).intValue() : this.baseCount + getOrderCount();
    }

    /**
     * Combines the coupon, other, tip and gift counts with countText read as a number, recomputed
     * on every call.
     */
    public int getSummaryCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("k.()I", this)).intValue();
        }
        int parsedCount = 0;
        // A null or empty text skips the parse. Any other text must parse as a whole decimal int:
        // "12" adds 12, while "12a" or " 12" throws and adds nothing.
        if (!TextUtils.isEmpty(this.countText)) {
            try {
                parsedCount = Integer.parseInt(this.countText);
            } catch (Exception e) {
                // a non-numeric count text counts as zero
            }
        }
        // For example coupon 2, other 1, countText "5", tip 0 and gift 3 give 11; with countText
        // "x" the same values give 6. Bonus, reward, extra, favorite and visit counts are not
        // included.
        return this.couponCount + getOtherCount() + parsedCount + this.tipCount + this.giftCount;
    }

    public int getExtraCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("l.()I", this)).intValue() : this.extraCount;
    }

    /**
     * Replaces the extra count outright. addExtraCount instead changes it relative to the value
     * present when its own post runs.
     */
    public void setExtraCount(final int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.(I)V", this, new Integer(count));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = -1173642243559071278L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeExtraCount(MessageCounter.this, count);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    public void addExtraCount(final int delta) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.(I)V", this, new Integer(delta));
            return;
        }
        // The value is read and written together when the post runs. A negative delta lowers the
        // count, and nothing keeps it from going below zero.
        postCount(new Runnable() {
            @Override
            public void run() {
                // getExtraCount is called inside the post rather than when addExtraCount is
                // called, so it sees every earlier queued write. For example setExtraCount(5)
                // followed by addExtraCount(2) leaves 7, and listeners are notified twice.
                MessageCounter.storeExtraCount(MessageCounter.this, getExtraCount() + delta);
            }
        });
    }

    public int getBonusCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("m.()I", this)).intValue() : this.bonusCount;
    }

    /**
     * The bonus count is kept and returned by getBonusCount but is not part of the total, the
     * summary or the listener snapshot.
     */
    public void setBonusCount(final int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("g.(I)V", this, new Integer(count));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = 1122074344364710747L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeBonusCount(MessageCounter.this, count);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    public int getTipCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("n.()I", this)).intValue() : this.tipCount;
    }

    /**
     * Among the combined values, the tip count feeds only getSummaryCount.
     */
    public void setTipCount(final int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("h.(I)V", this, new Integer(count));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = 6117838994674336772L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeTipCount(MessageCounter.this, count);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    public int getGiftCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("o.()I", this)).intValue() : this.giftCount;
    }

    /**
     * The gift count feeds getSummaryCount. addGiftCount adjusts it from whatever value is present
     * when its post runs.
     */
    public void setGiftCount(final int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("i.(I)V", this, new Integer(count));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = 6634625733145973631L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeGiftCount(MessageCounter.this, count);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    public void addGiftCount(final int delta) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("j.(I)V", this, new Integer(delta));
            return;
        }
        // This reads and writes the count in one post, as addExtraCount does.
        postCount(new Runnable() {
            @Override
            public void run() {
                // Two queued calls, addGiftCount(1) then addGiftCount(2), each read the value the
                // post before them left. So a starting 3 ends at 6, with one notification per
                // post.
                MessageCounter.storeGiftCount(MessageCounter.this, getGiftCount() + delta);
            }
        });
    }

    public int getRewardCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("p.()I", this)).intValue() : this.rewardCount;
    }

    /**
     * The reward count is held and returned but, like the bonus count, enters no combined value or
     * listener snapshot.
     */
    public void setRewardCount(final int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("k.(I)V", this, new Integer(count));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = 1506653155761749785L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeRewardCount(MessageCounter.this, count);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    public void addRewardCount(final int delta) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("l.(I)V", this, new Integer(delta));
            return;
        }
        // This reads and writes the count in one post, as addExtraCount does.
        postCount(new Runnable() {
            @Override
            public void run() {
                // The same read-then-write happens inside one post; for example a starting 0 with
                // addRewardCount(4) queued ends at 4.
                MessageCounter.storeRewardCount(MessageCounter.this, getRewardCount() + delta);
            }
        });
    }

    /**
     * The other count is read back through getOtherCount, which getSummaryCount also calls.
     */
    public void setOtherCount(final int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("m.(I)V", this, new Integer(count));
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = -6965927378516973511L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeOtherCount(MessageCounter.this, count);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    public int getOtherCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("q.()I", this)).intValue() : this.otherCount;
    }

    /**
     * Stores the text as given, null included, and still notifies listeners even though none of
     * their arguments depends on it.
     */
    public void setTitleText(final String text) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, text);
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = 3956199803183903804L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeTitleText(MessageCounter.this, text);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    public String getTitleText() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("r.()Ljava/lang/String;", this) : this.titleText;
    }

    public String getCountText() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("s.()Ljava/lang/String;", this) : this.countText;
    }

    /**
     * The text is kept as a string, and getSummaryCount parses it on every call. A text that stops
     * parsing simply drops out of the summary as zero.
     */
    public void setCountText(final String text) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Ljava/lang/String;)V", this, text);
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = 6900568494160166998L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else {
                        MessageCounter.storeCountText(MessageCounter.this, text);
                        MessageCounter.dispatchChange(MessageCounter.this);
                    }
                }
            });
        }
    }

    /**
     * Reached only through dispatchChange. A setter called inside a callback only queues another
     * post, so the rest of this round sees the same values and a second round follows once that
     * post runs.
     */
    private void notifyListeners() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("u.()V", this);
            return;
        }
        // This locks the same set as addListener and removeListener and walks a copy, so a
        // listener may change the set from its callback.
        synchronized (this.listeners) {
            // A listener removed during the round may still be called later in it, because the
            // copy already holds it. One added during the round is notified at once by addListener
            // and is then called again from the next change on.
            Iterator<OnMessageCountChangeListener> it = new HashSet<>(this.listeners).iterator();
            while (it.hasNext()) {
                notifyListener(it.next());
            }
        }
    }

    private void notifyListener(OnMessageCountChangeListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.(Lgr/c$a;)V", this, listener);
        } else {
            // The getters are read at this moment on the calling thread, so each listener's four
            // arguments reflect the fields as they are when it is called.
            listener.onMessageCountChange(getBaseCount(), getTotalCount(), getCouponCount(), getVisitCount());
        }
    }

    public void addListener(OnMessageCountChangeListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lgr/c$a;)V", this, listener);
        } else {
            synchronized (this.listeners) {
                // The new listener is notified at once, on the caller's thread and before it joins
                // the set, so it starts with the current values without waiting for a change. A
                // listener that is already registered gets this extra call too but keeps one
                // entry.
                notifyListener(listener);
                this.listeners.add(listener);
            }
        }
    }

    /**
     * Removing a listener that was never added changes nothing. notifyListeners holds this lock
     * for a whole round, so a removal from another thread waits until the round ends, and the
     * listener may get one more call first.
     */
    public void removeListener(OnMessageCountChangeListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Lgr/c$a;)V", this, listener);
        } else {
            synchronized (this.listeners) {
                this.listeners.remove(listener);
            }
        }
    }

    /**
     * Queued like the setters. Writes posted before reset are applied first and then wiped, while
     * writes posted after it land on top of the zeros. Registered listeners stay registered.
     */
    public void reset() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("t.()V", this);
        } else if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {

                public static final long serialVersionUID = 5856587225138394399L;
                public static transient volatile FlashChange $flashChange = null;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                        return;
                    }
                    // All sixteen counts go to zero and both texts to empty strings before a
                    // single dispatchChange. So listeners get one snapshot of base 0, total 0,
                    // coupon 0 and visit 0.
                    MessageCounter.storeBaseCount(MessageCounter.this, 0);
                    MessageCounter.storeOrderCount(MessageCounter.this, 0);
                    MessageCounter.storeExtraOrderCount(MessageCounter.this, 0);
                    MessageCounter.storeUnreadMessageCount(MessageCounter.this, 0);
                    MessageCounter.storeUnreadNoticeCount(MessageCounter.this, 0);
                    MessageCounter.storePendingCount(MessageCounter.this, 0);
                    MessageCounter.storeExtraPendingCount(MessageCounter.this, 0);
                    MessageCounter.storeExtraCount(MessageCounter.this, 0);
                    MessageCounter.storeBonusCount(MessageCounter.this, 0);
                    MessageCounter.storeCouponCount(MessageCounter.this, 0);
                    MessageCounter.storeVisitCount(MessageCounter.this, 0);
                    MessageCounter.storeFavoriteCount(MessageCounter.this, 0);
                    MessageCounter.storeTipCount(MessageCounter.this, 0);
                    MessageCounter.storeGiftCount(MessageCounter.this, 0);
                    MessageCounter.storeRewardCount(MessageCounter.this, 0);
                    MessageCounter.storeOtherCount(MessageCounter.this, 0);
                    MessageCounter.storeTitleText(MessageCounter.this, "");
                    MessageCounter.storeCountText(MessageCounter.this, "");
                    MessageCounter.dispatchChange(MessageCounter.this);
                }
            });
        }
    }
}
