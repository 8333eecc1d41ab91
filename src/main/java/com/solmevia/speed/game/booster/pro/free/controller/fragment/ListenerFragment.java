/*
 * Holds a typed listener for a dialog fragment and records in its arguments what kind of listener
 * it is, so onAttach can find it again after the fragment is recreated. An activity listener is
 * recovered from the attaching activity, and a fragment listener through the target fragment set
 * in setListener. Any other listener lives only in the field and is not restored. The casts to
 * Interface are unchecked, so a mismatched listener fails only where it is used.
 */
package com.solmevia.speed.game.booster.pro.free.controller.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class ListenerFragment<Interface> extends BaseFragment {

  private Interface listener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The kind of listener is kept in the arguments so it can be restored after recreation
    final ListenerType listenerType = (ListenerType) getArguments().getSerializable("listenerType");
    if (listenerType == ListenerType.ACTIVITY) {
      listener = (Interface) activity;
    } else if (listenerType == ListenerType.FRAGMENT) {
      listener = (Interface) getTargetFragment();
    }
  }

  /**
   * Requires arguments to be set already, since it writes into getArguments(). A null listener
   * stores a null type and clears the target, so onAttach then assigns nothing.
   */
  public void setListener(Interface listener) {


    this.listener = listener;


    ListenerType listenerType;

    if (listener == null) {
      listenerType = null;
      setTargetFragment(null, 0);
    } else if (listener instanceof Activity) {
      listenerType = ListenerType.ACTIVITY;
      setTargetFragment(null, 0);
    } else if (listener instanceof Fragment) {
      listenerType = ListenerType.FRAGMENT;
      setTargetFragment((Fragment) listener, 0);
    } else {
      listenerType = ListenerType.OTHER;
      setTargetFragment(null, 0);
    }

    Bundle args = getArguments();
    args.putSerializable("listenerType", listenerType);
    setArguments(args);
  }

  public Interface getListener() {
    return listener;
  }

  private enum ListenerType {
    ACTIVITY,
    FRAGMENT,
    OTHER
  }
}
