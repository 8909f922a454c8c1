/*
 * Shows a full-screen survey dialog whose options, title and subtitle come from an
 * InvestigationExtVo. The options are laid out as OptionView rows of two. Each way of answering
 * dismisses the dialog and posts one value: an option posts its own value, while the close icon
 * and a tap on the root view post 0. The value is written into requestParams.option and sent to
 * the host for requestDomain plus requestPath. A non-empty response string is shown as a long
 * toast, and errors produce no output. The data comes through the constructor or setData before
 * the view is created; with no options, the dialog dismisses itself at once. onDismiss reports
 * onDismissed for every dismissal.
 */
package com.syvero.publishhouse.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.CalendarHolidayPopVo;
import com.syvero.widget.dialog.BaseDialogFragment;
import unnamed.ToastUtils;

import java.lang.reflect.Type;

public class HouseStateCloseReasonsDialog extends BaseDialogFragment {
	public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3894156738502306335L;

	/**
	 * Must be set before onCreateView runs. submitReasonsRequest writes into its requestParams, so
	 * the last value sent stays on this object.
	 */
	public CalendarHolidayPopVo.InvestigationExtVo investigationVo;
	public DismissListener dismissListener;

	/**
	 * Created in onCreateView before initView, because every OptionView receives it when it is
	 * constructed.
	 */
	private OptionView.OptionClickListener listener;

	private LinearLayout tagsPanel;
	private TextView titleView, subTitleView;
	private ImageView close;

	/**
	 * The framework re-creates fragments through a public no-argument constructor. An instance
	 * built this way has no data, so initView dismisses it unless setData runs first.
	 */
	public HouseStateCloseReasonsDialog() {
	}

	public HouseStateCloseReasonsDialog(CalendarHolidayPopVo.InvestigationExtVo investigationVo, DismissListener listener) {
		this.investigationVo = investigationVo;
		this.dismissListener = listener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Only stores the values. It has to run before onCreateView, where initView reads
	 * investigationVo.
	 */
	public void setData(final CalendarHolidayPopVo.InvestigationExtVo investigationVo, final DismissListener listener) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setData.(Lcom/syvero/publishhouse/model/response/CalendarHolidayPopVo$InvestigationExtVo;Lcom/syvero/publishhouse/view/HouseStateCloseReasonsDialog$a;)V",
					this, investigationVo, listener);
			return;
		}
		this.investigationVo = investigationVo;
		dismissListener = listener;
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
			return;
		}
		super.onDismiss(dialog);
		// Fires for every dismissal, including the one submitReasonsRequest starts and the one
		// initView makes when there are no options.
		if (dismissListener != null) {
			dismissListener.onDismissed();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
					this, inflater, container, savedInstanceState);
		}

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		//request dialog activity full screen
		Window window = getDialog().getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.MATCH_PARENT;
		wl.windowAnimations = R.style.SlideBottomDialogAnimation;
		window.setAttributes(wl);
		window.setBackgroundDrawable(new ColorDrawable());


		View view = inflater.inflate(R.layout.public_house_state_close_reasons_dialog, container);

		// Child views that handle their own clicks do not reach this listener. A tap anywhere else
		// on the root counts as an answer of 0, the same as the close icon.
		view.setOnClickListener(new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3332175151118237961L;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				submitReasonsRequest(0);
			}
		});

		close = view.findViewById(R.id.public_house_close_question_dlg_close);
		close.setOnClickListener(new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2526752402320714025L;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				submitReasonsRequest(0);
			}
		});


		// Assigned before initView further down, because initView hands it to every OptionView row
		// it builds.
		listener = new OptionView.OptionClickListener() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = 3692696379881370547L;

			@Override
			public void onOptionClick(View view, CalendarHolidayPopVo.Option option) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("a.(Landroid/view/View;Lcom/syvero/publishhouse/model/response/CalendarHolidayPopVo$Option;)V",
							this, view, option);
					return;
				}
				// Sends the value of the option that was tapped. Each option's tap closes the
				// dialog through submitReasonsRequest.
				submitReasonsRequest(option.value);
			}
		};

		tagsPanel = view.findViewById(R.id.public_house_close_question_dlg_item_panel);
		titleView = view.findViewById(R.id.public_house_close_question_dlg_title);
		subTitleView = view.findViewById(R.id.public_house_close_question_dlg_sub_title);

		initView();

		return view;
	}

	/**
	 * Dismisses first and then sends the request. Because the dialog is already closing, the
	 * result surfaces only as a toast through the application context. investigationVo and its
	 * requestParams must be non-null here.
	 */
	public void submitReasonsRequest(int value) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("submitReasonsRequest.(I)V", this, new Integer(value));
			return;
		}
		dismiss();
		// Every answer path writes here: 0 from the close icon or the root view, otherwise the
		// option's value.
		investigationVo.requestParams.option = value;
		ParamRequest requestParams = RequestParams.getRequestParams(investigationVo.requestParams);
		// The anonymous TypeToken subclass keeps the generic type SimpleResponse<String> for
		// parsing the response, which is why onNetSuccess casts result to String.
		Type type = new TypeToken<SimpleResponse<String>>() {
			public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2435026134933451186L;
		}.getType();
		// The URL is the host that HostConfig2 gives for requestDomain with requestPath appended
		// as it stands; no separator is added. The request is tagged with this dialog.
		new RequestConfig.Builder<>()
				.setParams(requestParams)
				.setResponseType(type)
				.setTag(this)
				.setUrl(HostConfig2.getHost(investigationVo.requestDomain) + investigationVo.requestPath)
				.create(getContext(), new NetCallback() {
					public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6871960595291091959L;

					@Override
					public void onNetSuccess(Object result, Object content) {
						FlashChange change = $flashChange;
						if (change != null) {
							change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, content);
							return;
						}
						// A null or empty response string shows no toast.
						if (result != null) {
							String response = (String) result;
							if (!TextUtils.isEmpty(response)) {
								ToastUtils.show(BaseApplication.getContext(), response, Toast.LENGTH_LONG);
							}
						}
					}

					@Override
					public void onNetError(TJError error, Object content) {
						// After the $flashChange check nothing runs, so a failed request gives the
						// user no feedback.
						FlashChange change = $flashChange;
						if (change != null) {
							change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, content);
							return;
						}
					}
				});
	}

	public void initView() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initView.()V", this);
			return;
		}
		// With null or empty options, the else branch dismisses the dialog, and the title and
		// subtitle are never set.
		if (investigationVo != null && ListUtils.isNotEmpty(investigationVo.options)) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every row gets a 14dp bottom margin, converted to pixels.
			params.bottomMargin = ScreenUtils.dpToPx(14.0F);
			// options are shown two per row; an odd last option gets a row of its own
			if (investigationVo.options.size() % 2 == 0) {
				// An even count pairs the options exactly; for example, 4 options give rows (0,1)
				// and (2,3).
				for (int i = 0; i < investigationVo.options.size(); i += 2) {
					OptionView optionView = new OptionView(getContext(), listener, investigationVo.options.get(i), investigationVo.options.get(i + 1));
					tagsPanel.addView(optionView.getView(), params);
				}
			} else {
				// With 5 options, i runs 0 and 2 while it is below 4, which builds rows (0,1) and
				// (2,3). Option 4 then gets its own row, with null as the second option.
				for (int i = 0; i < investigationVo.options.size() - 1; i += 2) {
					OptionView optionView = new OptionView(getContext(), listener, investigationVo.options.get(i), investigationVo.options.get(i + 1));
					tagsPanel.addView(optionView.getView(), params);
				}
				OptionView optionView = new OptionView(getContext(), listener, investigationVo.options.get(investigationVo.options.size() - 1), null);
				tagsPanel.addView(optionView.getView(), params);
			}

			// topTitle and problem are dereferenced without null checks, so both must be present
			// whenever there are options.
			titleView.setText(investigationVo.topTitle.label);
			subTitleView.setText(investigationVo.problem.label);
		} else {
			// This dismiss also goes through onDismiss, so dismissListener is told even though
			// nothing was shown or submitted.
			dismiss();
		}
	}

	public void super$onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	public void super$onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	/**
	 * onDismissed is called once for each dismissal, whether it follows an answer or an empty
	 * option list.
	 */
	public interface DismissListener {
		void onDismissed();
	}
}
