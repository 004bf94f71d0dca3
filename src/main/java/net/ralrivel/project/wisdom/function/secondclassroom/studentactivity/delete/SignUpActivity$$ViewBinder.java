/*
 * Connects the sign-up layout to a SignUpActivity. bind finds the participant and observer radio
 * buttons and the commit button in source by id, stores the two radio buttons on the target, and
 * sends clicks on all three views to target.onClick through debouncing listeners. The returned
 * InnerUnbinder keeps each view so that unbind can detach its listener and null the target's
 * fields, and it can be used only once.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

public class SignUpActivity$$ViewBinder<T extends net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.SignUpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can supply its own InnerUnbinder; it is made first
    // so each view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names the field and method, and appears in the error raised when the id is
    // not found in source.
    view = finder.findRequiredView(source, R.id.rb_participant, "field 'mParticipantRbtn' and method 'onClick'");
    target.mParticipantRbtn = finder.castView(view, R.id.rb_participant, "field 'mParticipantRbtn'");
    unbinder.participantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_observer, "field 'mObserverRbtn' and method 'onClick'");
    target.mObserverRbtn = finder.castView(view, R.id.rb_observer, "field 'mObserverRbtn'");
    unbinder.observerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit button has no field on the target, so only its view is kept, to remove the
    // listener later.
    view = finder.findRequiredView(source, R.id.btn_sign_up_commit, "method 'onClick'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.SignUpActivity> implements Unbinder {
    private T target;

    View participantView;

    View observerView;

    View commitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind call throws instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      participantView.setOnClickListener(null);
      target.mParticipantRbtn = null;
      observerView.setOnClickListener(null);
      target.mObserverRbtn = null;
      commitView.setOnClickListener(null);
    }
  }
}
