/*
 * Shows text clipped to MAX_LINES lines, with a toggle link below that appears only when the full
 * text would wrap to more lines than that. The real line count needs the laid-out width, so
 * setText defers the check to a one-shot pre-draw listener. updateExpandState then applies
 * maxLines, the toggle label and the toggle's visibility together, all derived from isExpand.
 * Clicking the toggle flips isExpand and then notifies ExpandStatusListener.
 */
package com.torvano.gameapp.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的文本：内容超过 MAX_LINES 行时只显示前几行，下面出现“全文”，
 * 点击后展开并变为“收起”。展开状态变化通过 ExpandStatusListener 通知调用方，
 * 列表复用时调用方再用 setExpand 恢复。
 */
public class ExpandTextView extends LinearLayout {
    /** 收起时显示的行数 */
    public static final int MAX_LINES = 3;

    private TextView contentText;
    private TextView textPlus;
    /**
     * setText does not reset this flag, so a recycled view keeps the previous item's state until
     * the caller calls setExpand.
     */
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        contentText = new TextView(getContext());
        contentText.setTextColor(Color.parseColor("#333333"));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()), 1f);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        textPlus = new TextView(getContext());
        textPlus.setTextColor(Color.parseColor("#4a90e2"));
        textPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textPlus.setText("全文");
        textPlus.setVisibility(View.GONE);
        textPlus.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics()), 0, 0);
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes before the listener fires, so statusChange receives the new
                // value.
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
    }

    /**
     * 设置内容；行数要等布局完成后才知道，在下一次绘制前决定是否显示“全文”。
     */
    public void setText(final CharSequence content) {
        // Registered before the text is set, so the check runs on the first pre-draw after the new
        // text has been laid out.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so it fires once per setText. Returning true lets this frame draw.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                updateExpandState();
                return true;
            }
        });
        contentText.setText(content);
        // 未展开时先按最大行数显示，避免首帧整段文字闪一下
        if (!isExpand) {
            contentText.setMaxLines(MAX_LINES);
        }
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        updateExpandState();
    }

    private void updateExpandState() {
        if (isExpand) {
            // Integer.MAX_VALUE lifts the line limit for the expanded state.
            contentText.setMaxLines(Integer.MAX_VALUE);
            textPlus.setText("收起");
        } else {
            contentText.setMaxLines(MAX_LINES);
            textPlus.setText("全文");
        }
        // The link is shown only when the unclipped text needs more than MAX_LINES lines; text of
        // exactly 3 lines keeps it hidden. Before layout, getFullLineCount returns 0, which also
        // hides it.
        textPlus.setVisibility(getFullLineCount() > MAX_LINES ? View.VISIBLE : View.GONE);
    }

    /**
     * 全部内容按当前宽度排版后的行数。TextView 自己的 getLineCount 受 maxLines 限制，
     * 所以另外排一次版；宽度还未知（未布局）时返回 0。
     */
    private int getFullLineCount() {
        // The width available to text inside the compound padding. For example, a 1080 px view
        // with 30 px padding on each side leaves 1020.
        int width = contentText.getWidth() - contentText.getCompoundPaddingLeft()
                - contentText.getCompoundPaddingRight();
        CharSequence text = contentText.getText();
        if (width <= 0 || text == null || text.length() == 0) {
            return 0;
        }
        // Lays the text out with the same paint, width, spacing and font padding as the TextView.
        // The count therefore matches what the TextView would show with no maxLines limit.
        StaticLayout layout = new StaticLayout(text, contentText.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, contentText.getLineSpacingMultiplier(),
                contentText.getLineSpacingExtra(), contentText.getIncludeFontPadding());
        return layout.getLineCount();
    }

    /**
     * 内容 TextView，调用方用来设置长按等事件。
     */
    public TextView getContentText() {
        return contentText;
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
