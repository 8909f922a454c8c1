/*
 * Demo screen that stacks two buttons and an arrow view in a vertical layout over a background
 * drawable. The arrow view is expected to be the layout's last child: the edit button toggles its
 * edit mode, the switch button replaces it with the other shape, and its close callback removes
 * it. Each removal first copies the view's points into the shared arrowPoints field, and the next
 * view created gets those points, so the drawn arrow carries over between shapes.
 */
package com.syvero.house.publish.v.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvero.house.publish.v.view.ArrowBezierView;
import com.syvero.house.publish.v.view.ArrowRectView;
import com.syvero.house.publish.v.view.ArrowView;
import com.syvero.libs.view.base.BaseActivity;

import unnamed.R;

public class DemoActivity extends BaseActivity {

    PointF[] arrowPoints;

    @Override
    public void initialize(Bundle savedInstanceState) {
        buildLayout();
    }

    private void buildLayout() {
        final LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundResource(R.drawable.demo_road_cross);
        layout.setOrientation(LinearLayout.VERTICAL);
        /*编辑*/
        Button button = new Button(this);
        button.setText("编辑");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last child is an arrow view only while one is shown; after a close, the last
                // child is the switch button and this click does nothing.
                View lastChild = layout.getChildAt(layout.getChildCount() - 1);
                if (lastChild instanceof ArrowView) {
                    ((ArrowView) lastChild).setEditMode(!((ArrowView) lastChild).isEditMode());
                }
            }
        });
        layout.addView(button);
        /*切换图形*/
        Button button2 = new Button(this);
        button2.setText("切换图形");
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View lastChild = layout.getChildAt(layout.getChildCount() - 1);
                if (lastChild instanceof ArrowView) {
                    arrowPoints = ((ArrowView) lastChild).getArrowPoints();
                    layout.removeView(lastChild);
                }
                ArrowView arrowView;
                // When the removed view was a rectangle, a Bezier view replaces it; in every other
                // case, including when no arrow view was shown, a rectangle view is added.
                if (lastChild instanceof ArrowRectView) {
                    arrowView = new ArrowBezierView(DemoActivity.this);
                } else {
                    arrowView = new ArrowRectView(DemoActivity.this);
                }
                arrowView.setArrowPoints(arrowPoints);//数据共享
                // Replacements fill the layout with MATCH_PARENT, while the initial view is added
                // with default parameters.
                layout.addView(arrowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Each new view gets its own close listener, identical to the initial one, so
                // closing it also saves its points before removal.
                arrowView.setOnArrowListener(new ArrowView.ArrowListenerAdapter() {
                    @Override
                    public void onCloseClicked() {
                        View lastChild = layout.getChildAt(layout.getChildCount() - 1);
                        if (lastChild instanceof ArrowView) {
                            arrowPoints = ((ArrowView) lastChild).getArrowPoints();
                            layout.removeView(lastChild);
                        }
                    }
                });
            }
        });

        layout.addView(button2);
        /*添加自定义View*/
        ArrowView arrowView = new ArrowRectView(DemoActivity.this);
        layout.addView(arrowView);
        arrowView.setOnArrowListener(new ArrowView.ArrowListenerAdapter() {

            @Override
            public void onCloseClicked() {
                View lastChild = layout.getChildAt(layout.getChildCount() - 1);
                if (lastChild instanceof ArrowView) {
                    arrowPoints = ((ArrowView) lastChild).getArrowPoints();
                    layout.removeView(lastChild);
                }
            }
        });
        setContentView(layout);
    }
}
