/*
 * Connects VideoQuestionDialog's question type label, question frame, answer tip and three buttons
 * to its layout. Every button click is routed to the dialog's onClick. Each button gets its own
 * debouncing listener, and its view is also kept on the unbinder, so unbind can remove exactly the
 * listeners bind attached and then null the fields. bind has to run before unbind, and unbind may
 * run only once.
 */
package net.ralrivel.project.wisdom.function.course.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class VideoQuestionDialog$$ViewBinder<T extends net.ralrivel.project.wisdom.function.course.dialog.VideoQuestionDialog>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if an id is missing from the inflated layout, so each of the six
    // fields is either set or binding fails.
    view = finder.findRequiredView(source, R.id.question_type_tv, "field 'mQuestionTypeTv'");
    target.mQuestionTypeTv = finder.castView(view, R.id.question_type_tv, "field 'mQuestionTypeTv'");
    view = finder.findRequiredView(source, R.id.question_fl, "field 'mQuestionFl'");
    target.mQuestionFl = finder.castView(view, R.id.question_fl, "field 'mQuestionFl'");
    view = finder.findRequiredView(source, R.id.answer_tip_tv, "field 'mAnswerTipTv'");
    target.mAnswerTipTv = finder.castView(view, R.id.answer_tip_tv, "field 'mAnswerTipTv'");
    // The description names both the field and the click method, so an error for a missing skip
    // button reports both uses of the view.
    view = finder.findRequiredView(source, R.id.skip_btn, "field 'mSkipBtn' and method 'onClick'");
    target.mSkipBtn = finder.castView(view, R.id.skip_btn, "field 'mSkipBtn'");
    // The view is held on the unbinder so that unbind can clear its listener without reading the
    // target's field.
    unbinder.skipBtnView = view;
    // The debouncing listener ignores clicks that arrive before the main thread's next pass. A
    // fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the dialog's onClick can tell the three
        // buttons apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    unbinder.submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reanswer_btn, "field 'mReanswerBtn' and method 'onClick'");
    target.mReanswerBtn = finder.castView(view, R.id.reanswer_btn, "field 'mReanswerBtn'");
    unbinder.reanswerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus one view per clickable button. Only these three views need extra state,
   * because only they had listeners attached.
   */
  protected static class InnerUnbinder<T extends net.ralrivel.project.wisdom.function.course.dialog.VideoQuestionDialog> implements Unbinder {
    private T target;

    View skipBtnView;

    View submitBtnView;

    View reanswerBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mQuestionTypeTv = null;
      target.mQuestionFl = null;
      target.mAnswerTipTv = null;
      // The listener is removed through the view held on the unbinder, and the matching field is
      // cleared after it.
      skipBtnView.setOnClickListener(null);
      target.mSkipBtn = null;
      submitBtnView.setOnClickListener(null);
      target.mSubmitBtn = null;
      reanswerBtnView.setOnClickListener(null);
      target.mReanswerBtn = null;
    }
  }
}
