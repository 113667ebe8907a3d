/*
 * Creates its module lazily and exactly once under the instance lock. getModule builds the module,
 * gives it the application, and registers it with ModulePushMessage before handing it out.
 */
package com.welrozo.im.sdk;

/**
 * A service handed out by UCSClient; its module is built on first use and registered for pushes.
 */
public abstract class AService<M extends AModule> {

    private M mModule;

    protected abstract M doInitModule();

    protected abstract void doInitService();

    public synchronized M getModule() {
        if (mModule == null) {
            M module = doInitModule();
            module.mApplication = UCSClient.getInstance().getApplication();
            try {
                module.doBuildModule();
            } catch (Exception e) {
                // A build failure leaves mModule null, so the next getModule call builds a fresh
                // module again.
                throw new IllegalStateException(e);
            }
            mModule = module;
            // Registration happens only after a successful build, so no half-built module receives
            // pushes.
            ModulePushMessage.getInstance().registerModule(module);
        }
        return mModule;
    }
}
