/*
 * Wires the views of ActiveDetailsActivity's layout to its fields and sends clicks on seven of
 * those views to its single onClick method. It uses ButterKnife's Finder to look up each id in the
 * source. bind fills every field in one pass, keeps each clickable view on an InnerUnbinder, and
 * returns that unbinder. Calling unbind later removes those click listeners and nulls the fields,
 * so the activity no longer holds the views. unbind can only follow a bind, and it can run only
 * once for each bind.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.ralrivel.project.wisdom.R;

/**
 * Typed on T so the same binder can fill the fields of ActiveDetailsActivity or of a subclass
 * without casts.
 */
public class ActiveDetailsActivity$$ViewBinder<T extends ActiveDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each view that needs both a field and a click listener, because the found view
    // must be kept for the unbinder as well as cast into the field.
    View view;
    // findRequiredView throws when the id is not in the layout, and uses the description string in
    // its message. castView then converts the View to the field's declared type, so a layout whose
    // view type differs from the field type fails here at bind time.
    target.mAuditNotPassedRl = finder.castView(finder.<View>findRequiredView(source, R.id.rl_audit_not_passed, "field 'mAuditNotPassedRl'"), R.id.rl_audit_not_passed, "field 'mAuditNotPassedRl'");
    target.mActiveDetailsIv = finder.castView(finder.<View>findRequiredView(source, R.id.iv_active_detail_bg, "field 'mActiveDetailsIv'"), R.id.iv_active_detail_bg, "field 'mActiveDetailsIv'");
    target.mBtnContainerLl = finder.castView(finder.<View>findRequiredView(source, R.id.ll_btn_container, "field 'mBtnContainerLl'"), R.id.ll_btn_container, "field 'mBtnContainerLl'");
    // The description names both the field and the method, so a lookup failure reports that both
    // bindings depend on this view.
    view = finder.findRequiredView(source, R.id.participant_container, "field 'mParticipantRl' and method 'onClick'");
    target.mParticipantRl = finder.castView(view, R.id.participant_container, "field 'mParticipantRl'");
    // Stored so that unbind can clear the listener even after the activity's field has been
    // nulled.
    unbinder.participantContainerView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap does not start two screens or two requests. Every listener here forwards to
    // the same target.onClick, which decides what to do by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.mSignerKindTv = finder.castView(finder.<View>findRequiredView(source, R.id.tv_signer_kind, "field 'mSignerKindTv'"), R.id.tv_signer_kind, "field 'mSignerKindTv'");
    target.mSignedContainerLl = finder.castView(finder.<View>findRequiredView(source, R.id.ll_signed_container, "field 'mSignedContainerLl'"), R.id.ll_signed_container, "field 'mSignedContainerLl'");
    view = finder.findRequiredView(source, R.id.bt_evaluate, "field 'mEvaluate' and method 'onClick'");
    target.mEvaluate = finder.castView(view, R.id.bt_evaluate, "field 'mEvaluate'");
    unbinder.evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sign, "field 'mSign' and method 'onClick'");
    target.mSign = finder.castView(view, R.id.bt_sign, "field 'mSign'");
    unbinder.signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_enclosure_container, "field 'mEnclosureContainer' and method 'onClick'");
    target.mEnclosureContainer = finder.castView(view, R.id.rl_enclosure_container, "field 'mEnclosureContainer'");
    unbinder.enclosureContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.mActiveEnclosureNum = finder.castView(finder.<View>findRequiredView(source, R.id.tv_enclosure_num, "field 'mActiveEnclosureNum'"), R.id.tv_enclosure_num, "field 'mActiveEnclosureNum'");
    target.mCertificateMerit = finder.castView(finder.<View>findRequiredView(source, R.id.iv_certificate_merit, "field 'mCertificateMerit'"), R.id.iv_certificate_merit, "field 'mCertificateMerit'");
    target.mTVActiveScore = finder.castView(finder.<View>findRequiredView(source, R.id.tv_active_score, "field 'mTVActiveScore'"), R.id.tv_active_score, "field 'mTVActiveScore'");
    target.mActiveTitleFinish = finder.castView(finder.<View>findRequiredView(source, R.id.tv_active_title_finish, "field 'mActiveTitleFinish'"), R.id.tv_active_title_finish, "field 'mActiveTitleFinish'");
    target.mActiveFinish = finder.castView(finder.<View>findRequiredView(source, R.id.iv_active_finish, "field 'mActiveFinish'"), R.id.iv_active_finish, "field 'mActiveFinish'");
    target.mActiveFinishPre = finder.castView(finder.<View>findRequiredView(source, R.id.rl_active_finish_pre, "field 'mActiveFinishPre'"), R.id.rl_active_finish_pre, "field 'mActiveFinishPre'");
    target.mActiveTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_active_title, "field 'mActiveTitle'"), R.id.tv_active_title, "field 'mActiveTitle'");
    target.mActiveTime = finder.castView(finder.<View>findRequiredView(source, R.id.tv_active_time, "field 'mActiveTime'"), R.id.tv_active_time, "field 'mActiveTime'");
    target.mActivePerson = finder.castView(finder.<View>findRequiredView(source, R.id.tv_active_person, "field 'mActivePerson'"), R.id.tv_active_person, "field 'mActivePerson'");
    target.mParticipantOne = finder.castView(finder.<View>findRequiredView(source, R.id.iv_participant_one, "field 'mParticipantOne'"), R.id.iv_participant_one, "field 'mParticipantOne'");
    target.mParticipantTwo = finder.castView(finder.<View>findRequiredView(source, R.id.iv_participant_two, "field 'mParticipantTwo'"), R.id.iv_participant_two, "field 'mParticipantTwo'");
    target.mParticipantThree = finder.castView(finder.<View>findRequiredView(source, R.id.iv_participant_three, "field 'mParticipantThree'"), R.id.iv_participant_three, "field 'mParticipantThree'");
    target.mBgIcon = finder.castView(finder.<View>findRequiredView(source, R.id.bg_icon, "field 'mBgIcon'"), R.id.bg_icon, "field 'mBgIcon'");
    target.mActiveTotalPerson = finder.castView(finder.<View>findRequiredView(source, R.id.tv_active_total_person, "field 'mActiveTotalPerson'"), R.id.tv_active_total_person, "field 'mActiveTotalPerson'");
    target.mActiveTab = finder.castView(finder.<View>findRequiredView(source, R.id.tl_active_tab, "field 'mActiveTab'"), R.id.tl_active_tab, "field 'mActiveTab'");
    target.mActiveVPContainer = finder.castView(finder.<View>findRequiredView(source, R.id.vp_container, "field 'mActiveVPContainer'"), R.id.vp_container, "field 'mActiveVPContainer'");
    view = finder.findRequiredView(source, R.id.bt_sign_up, "field 'mSignUpBtn' and method 'onClick'");
    target.mSignUpBtn = finder.castView(view, R.id.bt_sign_up, "field 'mSignUpBtn'");
    unbinder.signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.mContainer = finder.castView(finder.<View>findRequiredView(source, R.id.ll_container, "field 'mContainer'"), R.id.ll_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.bt_appointment, "field 'mAppointment' and method 'onClick'");
    target.mAppointment = finder.castView(view, R.id.bt_appointment, "field 'mAppointment'");
    unbinder.appointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.appBarLayout = finder.castView(finder.<View>findRequiredView(source, R.id.app_bar, "field 'appBarLayout'"), R.id.app_bar, "field 'appBarLayout'");
    target.view = finder.castView(finder.<View>findRequiredView(source, R.id.active_title, "field 'view'"), R.id.active_title, "field 'view'");
    target.mToolBar = finder.castView(finder.<View>findRequiredView(source, R.id.toolbar, "field 'mToolBar'"), R.id.toolbar, "field 'mToolBar'");
    target.mActiveFinishedRl = finder.castView(finder.<View>findRequiredView(source, R.id.rl_active_finished, "field 'mActiveFinishedRl'"), R.id.rl_active_finished, "field 'mActiveFinishedRl'");
    target.mAwardTv = finder.castView(finder.<View>findRequiredView(source, R.id.tv_award, "field 'mAwardTv'"), R.id.tv_award, "field 'mAwardTv'");
    target.mAwardContainerLl = finder.castView(finder.<View>findRequiredView(source, R.id.ll_award_container, "field 'mAwardContainerLl'"), R.id.ll_award_container, "field 'mAwardContainerLl'");
    // This view has no field on the activity, only a click binding. It is therefore not cast, and
    // it is kept only on the unbinder.
    view = finder.findRequiredView(source, R.id.iv_audit_not_passed, "method 'onClick'");
    unbinder.auditNotPassedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The caller keeps this unbinder; it holds the stored views that unbind needs to detach their
    // listeners.
    return unbinder;
  }

  /**
   * Hook that a subclass binder can override to return its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven clickable views found in bind, so that unbind can reverse
   * exactly what bind did.
   */
  protected static class InnerUnbinder<T extends ActiveDetailsActivity> implements Unbinder {
    /**
     * Nulled by unbind(), which marks the bindings as cleared.
     */
    private T target;

    /**
     * Package-private so that bind in the enclosing class can assign it directly. Each of these
     * view fields is set once in bind and read only in unbind.
     */
    View participantContainerView;

    View evaluateView;

    View signView;

    View enclosureContainerView;

    View signUpView;

    View appointmentView;

    View auditNotPassedView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check and the clearing of target always run; a subclass overrides
     * unbind(T) instead.
     */
    @Override
    public final void unbind() {
      // A second call finds target null and throws, so a double teardown is reported rather than
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs before target is nulled, because unbind(T) needs the target in order to null its
      // fields.
      unbind(target);
      target = null;
    }

    /**
     * Follows the same order as bind. Each field assigned in bind is set back to null, and each
     * stored view loses its click listener, so the view can no longer reach the activity through
     * target.onClick.
     */
    protected void unbind(T target) {
      target.mAuditNotPassedRl = null;
      target.mActiveDetailsIv = null;
      target.mBtnContainerLl = null;
      participantContainerView.setOnClickListener(null);
      target.mParticipantRl = null;
      target.mSignerKindTv = null;
      target.mSignedContainerLl = null;
      evaluateView.setOnClickListener(null);
      target.mEvaluate = null;
      signView.setOnClickListener(null);
      target.mSign = null;
      enclosureContainerView.setOnClickListener(null);
      target.mEnclosureContainer = null;
      target.mActiveEnclosureNum = null;
      target.mCertificateMerit = null;
      target.mTVActiveScore = null;
      target.mActiveTitleFinish = null;
      target.mActiveFinish = null;
      target.mActiveFinishPre = null;
      target.mActiveTitle = null;
      target.mActiveTime = null;
      target.mActivePerson = null;
      target.mParticipantOne = null;
      target.mParticipantTwo = null;
      target.mParticipantThree = null;
      target.mBgIcon = null;
      target.mActiveTotalPerson = null;
      target.mActiveTab = null;
      target.mActiveVPContainer = null;
      signUpView.setOnClickListener(null);
      target.mSignUpBtn = null;
      target.mContainer = null;
      appointmentView.setOnClickListener(null);
      target.mAppointment = null;
      target.appBarLayout = null;
      target.view = null;
      target.mToolBar = null;
      target.mActiveFinishedRl = null;
      target.mAwardTv = null;
      target.mAwardContainerLl = null;
      // This view only had a listener, so there is no activity field to null for it.
      auditNotPassedView.setOnClickListener(null);
    }
  }
}
