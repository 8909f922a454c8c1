/*
 * Keeps one DebugSettings object in a nested holder class and offers bind and unbind calls for an
 * Application, a Context and a name. Each method reads the static $flashChange hook first. When a
 * patch is installed, the call goes to its dispatch with a method descriptor and the arguments,
 * and the local body is skipped. Without a patch, getInstance returns the holder's object.
 */
package com.syvero.lib.debugsetting;

import android.app.Application;
import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;

public class DebugSettings{

// Hot-patch hook: when set, calls are routed to it instead of the local body.
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = -3136535610634876723L;

public static DebugSettings getInstance() {
	// The volatile hook is read once into a local, so the null check and the dispatch see the same
	// object even if another thread installs or clears a patch in between.
	FlashChange change = $flashChange;
	if (change != null) {
		// A patched result is cast to DebugSettings, so the patch must return one or null.
		return (DebugSettings) change._access$dispatch("a.()Lcom/syvero/lib/debugsetting/a;");
	}
	{
		return InstanceHolder.getInstance();
	}
}

private DebugSettings() {
	// This check passes only for the first construction: it runs during InstanceHolder's static
	// initialisation, while instance is still null. Any later construction finds instance set and
	// throws.
	if (InstanceHolder.getInstance() != null) {
		throw new RuntimeException("have exist one instance!");
	}
}

//use static inner class to implement singleton pattern

public static class InstanceHolder{
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 9208892262295800126L;

	/**
	 * This object is built when InstanceHolder is first initialised, which the JVM does once per
	 * class loader, so every unpatched getInstance call returns this same object.
	 */
	private static DebugSettings instance = new DebugSettings();

	public static DebugSettings getInstance() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (DebugSettings) change._access$dispatch("a.()Lcom/syvero/lib/debugsetting/a;");
		}
		{
			return instance;
		}
	}
}

// The following hooks do nothing unless a hot patch is installed.
public void bindApplication(Application application) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("a.(Landroid/app/Application;)V", this, application);
		return;
	}
}

public void unbindApplication(Application application) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("b.(Landroid/app/Application;)V", this, application);
		return;
	}
}

public void bindContext(Context context) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
		return;
	}
}

public void unbindContext(Context context) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("b.(Landroid/content/Context;)V", this, context);
		return;
	}
}

public void bindName(String name) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("a.(Ljava/lang/String;)V", this, name);
		return;
	}
}

public void unbindName(String name) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("b.(Ljava/lang/String;)V", this, name);
		return;
	}
}


}
