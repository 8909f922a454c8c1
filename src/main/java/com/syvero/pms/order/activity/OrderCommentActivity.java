/*
 * Shows and edits a host's anonymous rating and written comment for the guest on one order.
 * onCreate reads the order id from the intent, looks up the views, attaches listeners and then
 * fetches the saved comment. The result is bound in either editable or read-only mode. In editable
 * mode, text and rating changes update the shared fields totalScore, commentContent and minLength,
 * and updateSubmitState checks those fields to enable the submit button. Submitting copies these
 * fields into the loaded model and posts it, closing the screen on success. Most methods first
 * check $flashChange and, when it is set, hand the whole call to it instead of running their own
 * body.
 */
package com.syvero.pms.order.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.model.PmsOrderComment;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgent;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.lib.common.widget.TJCommonHeader;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

import unnamed.DialogHelper;
import com.syvero.libs.base.config.HostConfig;
import unnamed.R;
import unnamed.StringUtils;

@NBSInstrumented
public class OrderCommentActivity extends BaseActivity {
    // hot-patch hook: when set, calls are routed to the patch
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1271735717706944177L;

    /**
     * Read-only display of the comment; bindComment shows either this view or commentEdit, never
     * both.
     */
    private TextView commentView;
    private EditText commentEdit;
    private TextView textIndicator;
    private RatingBar ratingBar;
    private Dialog loadingDialog;
    private TextView submitButton;

    /**
     * Current score, first taken from the server and then from the rating bar. Zero keeps submit
     * disabled, and a score above 2 selects the high-score hint.
     */
    private float totalScore;
    /**
     * Trimmed text of the edit box. It starts empty so length checks never see null, and
     * bindComment replaces it only when the server sends a non-null comment.
     */
    private String commentContent = "";
    /**
     * Required comment length: set to 0 by setHighScoreHint and to 5 by setLowScoreHint.
     */
    private int minLength = 0;
    /**
     * Upper bound on the trimmed comment length and the denominator shown in the character
     * counter.
     */
    private int maxLength = 100;

    /**
     * Model returned by the load request, assigned only in handleLoadResult; submitComment writes
     * the edited values into this same object and sends it back.
     */
    private PmsOrderComment orderComment;
    /**
     * Order id taken from the "orderDetail" extra that start() puts into the intent.
     */
    private String orderId;

    /**
     * Loading and error overlays, toggled by the load flow; errorButton retries the load.
     */
    private View loadingView;
    private View errorView;
    private View errorButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With a patch installed, the call is passed to it together with a method signature
        // string, and the body below is skipped.
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Starts the tracing that activityCreateEndIns closes at the end of this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_order_activity_comment);
        orderId = getIntent().getStringExtra("orderDetail");
        // initViews must run first because bindListeners and loadComment both dereference the view
        // fields it assigns.
        initViews();
        bindListeners();
        loadComment();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadComment() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("a.()V", this);
            return;
        }
        // Drops any load still running under the same tag, so a retry from the error button does
        // not leave two requests racing to bind the result.
        NetAgent.cancelByTag("getpmsordercomment");
        loadingView.setVisibility(View.VISIBLE);
        // The anonymous TypeToken subclass captures the generic type
        // SimpleResponse<PmsOrderComment> for deserialising the response.
        Type type = new TypeToken<SimpleResponse<PmsOrderComment>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4297950784768456848L;
        }.getType();
        // The only request parameter is the order id under the key "pmsOrderId".
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        HashMap<String, String> map = new HashMap<>();
        map.put("pmsOrderId", orderId);
        paramRequest.parameter = map;
        new RequestConfig.Builder<>()
                .setParams(paramRequest)
                .setResponseType(type)
                .setTag("getpmsordercomment")
                .setUrl(HostConfig.getHost("PMS") + "/v1/getpmsordercomment")
                .create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2700096483217925188L;

            @Override
            public void onNetSuccess(Object model, Object param) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, model, param);
                    return;
                }

                handleLoadResult(model);
            }

            @Override
            public void onNetError(TJError error, Object param) {
                String errMsg;
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, param);
                    return;
                }

                errMsg = error != null ? error.errorMessage : null;
                // On failure the spinner is hidden and the error view is shown, so the user can
                // retry with errorButton.
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the spinner in every case. Anything other than a PmsOrderComment, including null,
     * shows the error view instead of binding.
     */
    private void handleLoadResult(Object model) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/Object;)V", this, model);
            return;
        }

        loadingView.setVisibility(View.GONE);

        if (model == null || !(model instanceof PmsOrderComment)) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView.setVisibility(View.GONE);
        orderComment = (PmsOrderComment) model;
        bindComment();
    }

    /**
     * Copies the loaded model into the UI and picks the mode from isCanModify. It does nothing if
     * no model has been loaded.
     */
    private void bindComment() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("b.()V", this);
            return;
        }
        if (orderComment == null) {
            return;
        }
        // totalScore is assigned before the bar is updated. If the bar reports this programmatic
        // change to its listener, the listener's equality check finds no change for scores of 1 or
        // more.
        totalScore = orderComment.getTotalScore();
        ratingBar.setRating(totalScore);

        String comment = orderComment.getComment();
        // A null comment from the server keeps the current content, which is empty on the first
        // load.
        if (comment != null) {
            commentContent = comment;
        }
        if (orderComment.isCanModify()) {//是否可以修改
            // Editable mode: setting the text fires the TextWatcher, which refreshes the counter.
            // updateHint then sets the hint and minLength and re-evaluates the submit button.
            submitButton.setVisibility(View.VISIBLE);
            commentEdit.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.GONE);
            ratingBar.setIsIndicator(false);
            commentEdit.setText(commentContent);
            updateHint();
        } else {
            // Read-only mode: the bar becomes an indicator the user cannot drag, and the comment
            // is shown as plain text.
            ratingBar.setIsIndicator(true);
            submitButton.setVisibility(View.GONE);
            commentEdit.setVisibility(View.GONE);
            commentView.setVisibility(View.VISIBLE);
            commentView.setText(commentContent);
        }

    }

    private void initViews() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("c.()V", this);
            return;
        }
        // The header gets a back arrow and a title; its click handler below closes the screen
        // without saving.
        TJCommonHeader header = (TJCommonHeader) this.findViewById(R.id.header_view);
        header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3819980623885752885L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Leaves without submitting; any unsaved edits are discarded.
                OrderCommentActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, null, null, "匿名评价房客");
        // These ids must exist in the layout set in onCreate, or the casts and later calls fail.
        ratingBar = (RatingBar) findViewById(R.id.rating_view);
        commentEdit = (EditText) findViewById(R.id.edit_view);
        textIndicator = (TextView) findViewById(R.id.text_indicator_view);
        commentView = (TextView) findViewById(R.id.text_view);
        submitButton= (TextView) findViewById(R.id.button_submit);
        loadingView = findViewById(R.id.linear_loading_view);
        errorView = findViewById(R.id.linear_error_view);
        errorButton = findViewById(R.id.buttonError);
    }

    private void bindListeners() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("d.()V", this);
            return;
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2616037744135105534L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Sends the edited comment; the button is enabled only when updateSubmitState
                // allows it.
                submitComment();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        errorButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8377580372317245928L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Retries the same load, which first cancels any request still running under its
                // tag.
                loadComment();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        commentEdit.addTextChangedListener(new TextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2834623640284458316L;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, start, before, count);
                    return;
                }
                // Recomputes from the whole text on every edit, trimmed so that leading and
                // trailing spaces do not count; for example, "  too noisy " gives 9/100.
                commentContent = commentEdit.getText().toString().trim();
                textIndicator.setText(String.format(Locale.getDefault(), "%d/%d", commentContent.length(), maxLength));
                // Length can cross minLength or maxLength on any keystroke, so the submit state is
                // rechecked each time.
                updateSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, start, count, after);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                    return;
                }
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2759474366872705308L;

            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onRatingChanged.(Landroid/widget/RatingBar;FZ)V", this, bar, new Float(rating), new Boolean(fromUser));
                    return;
                }
                // A rating below 1 is pushed back up to 1 rather than stored. Only a rating of 1
                // or more is ever recorded in totalScore.
                if (rating < 1) {
                    ratingBar.setRating(1);
                } else if (totalScore != rating) {
                    totalScore = rating;
                    updateHint();
                }
            }
        });


    }

    /**
     * Splits on a score of 2. Above it, for example 3, a comment is optional; at 2 or below, at
     * least 5 characters are required. The submit state is then rechecked because minLength may
     * have changed.
     */
    private void updateHint() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("e.()V", this);
            return;
        }

        if (totalScore > 2) {
            setHighScoreHint();
        } else {
            setLowScoreHint();
        }
        updateSubmitState();
    }

    private void setHighScoreHint() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("f.()V", this);
            return;
        }
        // A higher score makes the comment optional.
        commentEdit.setHint("请匿名评价房客，让更多的栖宿房东了解此房客的评价信息");
        minLength = 0;
    }

    private void setLowScoreHint() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("g.()V", this);
            return;
        }
        // The "low score, reason required" hint is set only for a positive score. At 0 the hint
        // stays as it was, while minLength still becomes 5.
        if (totalScore > 0) {
            commentEdit.setHint("您为房客匿名评价的分数较低，请说明原因（必填）");
        }
        minLength = 5;
    }

    /**
     * Order matters: the UI values are copied into orderComment before the model is serialised as
     * the request parameter, and the spinner is shown before the request starts.
     */
    private void submitComment() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("h.()V", this);
            return;
        }
        fillComment();
        showLoading();
        // Cancels any earlier save still in flight under the same tag, so repeated taps leave only
        // one save running.
        NetAgent.cancelByTag("savepmsordercomment");
        Type reponseType = new TypeToken<SimpleResponse<PmsOrderComment>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6997920530035034520L;
        }.getType();
        ParamRequest req = RequestParams.getRequestParams(null);
        req.parameter = orderComment;
        new RequestConfig.Builder<>()
                .setParams(req).setResponseType(reponseType)
                .setTag("savepmsordercomment")
                .setUrl(HostConfig.getHost("PMS") + "/v1/savepmsordercomment")
                .create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5151865352737736138L;

            @Override
            public void onNetSuccess(Object model, Object param) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, model, param);
                    return;
                }

                // A successful save closes the screen; the response model itself is not used.
                hideLoading();
                finish();
            }

            @Override
            public void onNetError(TJError error, Object param) {
                String errMsg;
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, param);
                    return;
                }

                hideLoading();
                // Falls back to a fixed message when the error or its message is null or empty.
                errMsg = error != null && !StringUtils.isEmpty(error.errorMessage) ? error.errorMessage : "保存失败";
                showToast(errMsg);
            }
        });
    }

    /**
     * Writes the trimmed text and the current score into the loaded model; submitComment depends
     * on this having run first.
     */
    private void fillComment() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("i.()V", this);
            return;
        }
        orderComment.setComment(commentContent);
        orderComment.setTotalScore(totalScore);

    }


    /**
     * The dialog is built once and then reused on every later call.
     */
    private void showLoading() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("j.()V", this);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this, true, new DialogInterface.OnCancelListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2406956274016374580L;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onCancel.(Landroid/content/DialogInterface;)V", this, dialog);
                        return;
                    }

                    // Cancelling only dismisses the dialog; the save request keeps running, and
                    // its callback can still close the screen.
                    loadingDialog.dismiss();
                }
            });
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("k.()V", this);
            return;
        }
        // Guards against a null dialog because the dialog exists only after showLoading has run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Submit is allowed only when the score is positive and the trimmed length is between
     * minLength and maxLength inclusive. For example, a score of 2 with "bad" (3 < 5) is disabled,
     * a score of 2 with "too noisy" (9) is enabled, a score of 4 with empty text is enabled, and
     * 101 characters is disabled.
     */
    private void updateSubmitState() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("l.()V", this);
            return;
        }
        int length = commentContent.length();
        submitButton.setEnabled(totalScore > 0 && length >= minLength && length <= maxLength);
    }


    /**
     * Launches this screen for one order, passing the id under the same extra key that onCreate
     * reads.
     */
    public static void start(Context context, String id) {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", context, id);
            return;
        }

        Intent intent = new Intent(context, OrderCommentActivity.class);
        intent.putExtra("orderDetail", id);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (OrderCommentActivity.$flashChange != null) {
            // With a patch installed, the key event's handled flag comes from the patch's return
            // value.
            return (Boolean) OrderCommentActivity.$flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        // Each lifecycle override wraps the superclass call between tracing begin and end calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (OrderCommentActivity.$flashChange != null) {
            OrderCommentActivity.$flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

    }

    // let a hot patch reach the superclass implementations
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
