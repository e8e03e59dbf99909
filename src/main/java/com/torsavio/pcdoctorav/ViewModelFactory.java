/*
 * Process-wide factory that builds JunkCleanerViewModel from the app and its database, and rejects
 * any other class. Companion.getInstance lazily creates the single instance using double-checked
 * locking. The volatile field makes the fully constructed factory visible to other threads.
 */
package com.torsavio.pcdoctorav;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.torsavio.pcdoctorav.junk_cleaner.JunkCleanerViewModel;


public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final App app;

    private static volatile ViewModelFactory instance;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static ViewModelFactory getInstance(App application) {

            // The field is read into a local, so the fast path makes a single volatile read.
            ViewModelFactory localInstance = instance;
            if (localInstance == null) {
                synchronized (ViewModelFactory.class) {
                    localInstance = instance;
                    if (localInstance == null) {
                        // Once an instance exists, the application passed on later calls is
                        // ignored.
                        localInstance = new ViewModelFactory(application);
                        instance = localInstance;
                    }
                }
            }

            return localInstance;
        }
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // isAssignableFrom also matches a request for a supertype of JunkCleanerViewModel, such as
        // ViewModel.class itself.
        if (modelClass.isAssignableFrom(JunkCleanerViewModel.class)) {
            return (T) new JunkCleanerViewModel(app, AppDatabase.Companion.getInstance(app));
        }
        throw (new IllegalArgumentException("Unknown ViewModel class: " +
                modelClass.getName()));
    }

    private ViewModelFactory(App app) {
        this.app = app;
    }
}
