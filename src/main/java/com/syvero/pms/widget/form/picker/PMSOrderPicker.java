/*
 * Shows a dialog that cannot be cancelled, lists the items of a list and reports the tapped item
 * through a callback. newInstance stores the callback in a static field and puts the title and
 * list in the fragment's arguments. onCreate reads them back through loadArguments. onCreateDialog
 * then builds the dialog from createDialog, fills a RecyclerView through createAdapter and
 * PickerItemLayoutMgr, and wires the item and cancel handlers. Picking an item calls onSelect and
 * then dismisses, and each dismissal reaches onDismiss, which calls the callback's onDismiss. When
 * the static $flashChange is set, most methods pass their call and arguments to _access$dispatch
 * instead of running their own body.
 */
package com.syvero.pms.widget.form.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.Serializable;
import java.util.List;

import unnamed.LineItemDecoration;
import unnamed.LogUtils;
import unnamed.PickerAdapter;
import unnamed.CustomDialog;
import unnamed.R;

public class PMSOrderPicker<T> extends BaseDialogFragment {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 74862180684028025L;
  private String className = PMSOrderPicker.class.getName();
  private String title;
  private Object selectedValue;
  private List<T> data;
  /**
   * Static, so every picker shares one callback: a later newInstance call replaces it, and it
   * outlives the fragment instance, which a Bundle-rebuilt picker could not otherwise get back.
   */
  private static PickerCallback callback;

  public static PickerCallback getCallback() {
    if ($flashChange != null) {
      return (PickerCallback)$flashChange._access$dispatch("b.()Lcom/syvero/pms/widget/form/picker/PMSOrderPicker$a;", new Object[0]);
    } else {
      return callback;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if ($flashChange != null) {
      $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    } else {
      super.onCreate(savedInstanceState);
      this.loadArguments();
      // Back presses and outside taps cannot close the dialog, so it closes only through an item
      // tap, the cancel button or a dismiss call.
      this.setCancelable(false);
    }
  }

  public static <W> PMSOrderPicker newInstance(String title, List<W> data, PickerCallback<W> callback) {
    if ($flashChange != null) {
      return (PMSOrderPicker)$flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/util/List;Lcom/syvero/pms/widget/form/picker/PMSOrderPicker$a;)Lcom/syvero/pms/widget/form/picker/PMSOrderPicker;", new Object[]{title, data, callback});
    } else {
      // The callback is stored before the list is checked, so it is replaced even when this call
      // throws.
      PMSOrderPicker.callback = callback;
      PMSOrderPicker<W> picker = new PMSOrderPicker();
      Bundle bundle = new Bundle();
      bundle.putString("title", title);
      // The list travels in the Bundle, so it must be Serializable: an ArrayList passes, while a
      // null list or a non-serializable implementation throws here.
      if (data == null || !(data instanceof Serializable)) {
        throw new IllegalArgumentException("parameter is null or cannot seralize ");
      } else {
        bundle.putSerializable("data", (Serializable)data);
        picker.setArguments(bundle);
        return picker;
      }
    }
  }

  private void loadArguments() {
    if ($flashChange != null) {
      $flashChange._access$dispatch("c.()V", new Object[]{this});
    } else {
      // Arguments exist only when the picker came from newInstance; the fragment framework
      // restores them after recreation, so title and data survive it.
      Bundle bundle = this.getArguments();
      this.title = bundle.getString("title");
      this.data = (List)bundle.getSerializable("data");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if ($flashChange != null) {
      return (Dialog)$flashChange._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, savedInstanceState});
    } else {
      Dialog dialog = this.createDialog();
      View contentView = this.getActivity().getLayoutInflater().inflate(R.layout.pms_order_picker, null);
      dialog.setContentView(contentView);
      ((TextView)contentView.findViewById(R.id.tv_title)).setText(this.title);
      View cancleBtn = contentView.findViewById(R.id.txt_picker_cancle);
      RecyclerView listOptions = (RecyclerView)contentView.findViewById(R.id.lst_options);
      LineItemDecoration itemDecoration = new LineItemDecoration(1);
      itemDecoration.setDividerHeight(1);
      itemDecoration.setShowLastDivider(false);
      itemDecoration.setDividerColor(this.getResources().getColor(R.color.grey_e));
      listOptions.addItemDecoration(itemDecoration);
      // Orientation 1 is vertical and not reversed; this manager limits the list height to about
      // six and a half rows.
      listOptions.setLayoutManager(new PickerItemLayoutMgr(this.getActivity(), 1, false));
      final PickerAdapter adapter = this.createAdapter(this.data);
      // Position of selectedValue in the adapter, used only to scroll there once the list has been
      // laid out.
      final int selectedIndex = adapter.getPosition(this.selectedValue);
      adapter.setOnItemSelectedListener(new PickerAdapter.OnItemSelectedListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2546487995355457571L;

        @Override
        public void onItemSelected(Object item) {
          if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, item});
          } else {
            // getCallback is read at tap time, so a callback set by a later newInstance call
            // receives this selection.
            if (PMSOrderPicker.getCallback() != null) {
              PMSOrderPicker.getCallback().onSelect(item);
            }

            // Dismissing after onSelect means the callback always sees onSelect before onDismiss
            // on this path.
            PMSOrderPicker.this.dismiss();
          }
        }
      });
      listOptions.setAdapter(adapter);
      cancleBtn.setOnClickListener(new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5153765481689520410L;

        @Override
        public void onClick(View v) {
          if ($flashChange != null) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
          } else {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Cancel only dismisses, so the callback gets onDismiss without any onSelect.
            PMSOrderPicker.this.dismiss();
            NBSActionInstrumentation.onClickEventExit();
          }
        }
      });
      // Index 0 is already the first row shown, so only later positions need a scroll.
      if (selectedIndex > 0) {
        listOptions.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          public static transient volatile FlashChange $flashChange;
          public static final long serialVersionUID = -7687461870875751077L;

          @Override
          public void onGlobalLayout() {
            if ($flashChange != null) {
              $flashChange._access$dispatch("onGlobalLayout.()V", new Object[]{this});
            } else {
              // Scrolling waits for the first global layout, when the list has its size; removing
              // the listener makes it run once instead of on every later layout.
              listOptions.getLayoutManager().scrollToPosition(selectedIndex);
              listOptions.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
          }
        });
      }

      return dialog;
    }
  }

  /**
   * Public, so a subclass can supply another adapter; onCreateDialog calls it each time it builds
   * the dialog.
   */
  public PickerAdapter createAdapter(List<T> data) {
    if ($flashChange != null) {
      return (PickerAdapter)$flashChange._access$dispatch("a.(Ljava/util/List;)Ldte;", new Object[]{this, data});
    } else {
      return new PickerAdapter(this.getActivity(), data);
    }
  }

  /**
   * Public, so a subclass can supply another dialog class; the inflated content view is set on
   * whatever this returns.
   */
  public Dialog createDialog() {
    if ($flashChange != null) {
      return (Dialog)$flashChange._access$dispatch("a.()Landroid/app/Dialog;", new Object[]{this});
    } else {
      return new CustomDialog(this.getActivity());
    }
  }

  @Override
  public void onDestroyView() {
    if ($flashChange != null) {
      $flashChange._access$dispatch("onDestroyView.()V", new Object[]{this});
    } else {
      super.onDestroyView();
      // Releases the static callback so it does not keep the host alive after the view is gone,
      // but keeps it across a configuration change so that the recreated picker still reports.
      if (!isRecreating()) {
        callback = null;
      }
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if ($flashChange != null) {
      $flashChange._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
    } else {
      super.onDismiss(dialog);
      // Runs for every dismissal, whether it comes from an item tap or the cancel button, so the
      // callback can react in one place.
      if (callback != null) {
        callback.onDismiss();
      }

      LogUtils.log("LogU", "dialog dismiss");
    }
  }

  /**
   * These call the superclass methods directly and skip this class's overrides, including the
   * argument loading and the callback release.
   */
  public void super$onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public void super$onDestroyView() {
    super.onDestroyView();
  }

  public void super$onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  /**
   * Subclasses must implement onSelect; onDismiss does nothing unless $flashChange dispatches it,
   * so overriding it is optional.
   */
  public abstract static class PickerCallback<K> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -412117949380285316L;

    public abstract void onSelect(K item);

    public void onDismiss() {
      if ($flashChange != null) {
        $flashChange._access$dispatch("a.()V", new Object[]{this});
      }

    }
  }
}
