/*
 * An editable question and answer row bound to a Question model. setValue fills the fields from a
 * saved question, the user edits them, isValid checks the row against a keyword, and getValue
 * writes the fields back into the model. Taps on the delete control and the sync checkbox are only
 * forwarded to a QuestionListener. A row counts as deleted when it is hidden (GONE), which both
 * isValid and getValue read from the view's visibility. The answer field shows a live character
 * counter.
 */
package com.syvero.messagemodule.business.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.model.Question;

public class QuestionView extends LinearLayout implements View.OnClickListener
{
    private EditText questionEdit;
    private TextView notContainsKeywordView;
    private EditText answerEdit;
    private TextView answerHintView;
    private CheckBox syncCheckBox;
    private View deleteView;

    private Question question;
    /**
     * Kept so that isValid can read colour resources.
     */
    private Context context;

    private QuestionListener listener;

    public QuestionView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.im_question_view, this, true);
        initViews();
    }

    private void initViews()
    {
        questionEdit = (EditText) findViewById(R.id.tv_question);
        notContainsKeywordView = (TextView) findViewById(R.id.tv_not_contains_keyword);
        answerEdit = (EditText) findViewById(R.id.tv_answer);
        answerHintView = (TextView) findViewById(R.id.tv_answer_hint);
        deleteView = findViewById(R.id.txt_delete);
        syncCheckBox = (CheckBox) findViewById(R.id.ckb_question_sync);

        syncCheckBox.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        answerEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Shows the current answer length against 500; for example, 12 characters give
                // "12/500". This only displays the count and does not limit input. setText in
                // setValue also triggers it, so a loaded answer shows its count at once.
                answerHintView.setText(String.format("%d/500", s.toString().length()));
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });


    }

    public void setDeletable(boolean deletable)
    {
        // Only shows or hides the delete control. Hiding the row itself is left to whoever handles
        // onDeleteClick.
        deleteView.setVisibility(deletable ? VISIBLE : GONE);
    }

    public void setListener(QuestionListener listener)
    {
        this.listener = listener;
    }

    /** Shows a saved question; getValue then updates and returns this same instance. */
    public void setValue(Question question)
    {
        this.question = question;
        questionEdit.setText(question.question);
        answerEdit.setText(question.content);
        syncCheckBox.setChecked(question.syncQuick);
    }

    /**
     * A removed (hidden) row always passes. A shown row needs the keyword in its question and an
     * answer; a failing row shows the keyword notice or turns the answer hint red.
     */
    public boolean isValid(String keyword)
    {
        if (getVisibility() == GONE)
        {
            return true;
        }
        // The check is case-sensitive. An empty keyword always matches, because every string
        // contains the empty string.
        boolean containsKeyword = questionEdit.getText().toString().contains(keyword);
        notContainsKeywordView.setVisibility(containsKeyword ? GONE : VISIBLE);
        // Trimming means an answer made only of spaces counts as missing.
        boolean hasAnswer = answerEdit.getText().toString().trim().length() > 0;
        if (!hasAnswer)
        {
            answerEdit.setHintTextColor(context.getResources().getColor(R.color.im_ff6666));
        }
        return containsKeyword && hasAnswer;
    }

    public Question getValue()
    {
        if (question == null)
        {
            // With no prior setValue, a new Question is created. Later calls then reuse and
            // overwrite that same instance.
            question = new Question();
        }
        question.question = questionEdit.getText().toString();
        question.content = answerEdit.getText().toString();
        question.syncQuick = syncCheckBox.isChecked();
        // Marks the question as deleted when the row has been hidden, so a removed saved question
        // is reported rather than dropped.
        question.delete = getVisibility() == GONE;
        return question;
    }


    @Override
    public void onClick(View v)
    {
        // Both branches do nothing when no listener is set.
        if (v.equals(deleteView))
        {
            if (listener != null)
            {
                listener.onDeleteClick(this);
            }
        }
        else if (v.equals(syncCheckBox))
        {
            if (listener != null)
            {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // gives the new state.
                listener.onSyncChanged(this, syncCheckBox.isChecked());
            }
        }
    }

    public interface QuestionListener
    {
        void onDeleteClick(View view);

        void onSyncChanged(View view, boolean isChecked);
    }
}
