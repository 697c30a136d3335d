/*
 * Finds services that answer the DELEGATE_PROVISION action and asks them, one at a time, to
 * provision with a key until one succeeds. prepare or queryServices must run first: it turns
 * matching services into explicit intents in pendingIntents, and delegate hands that list to a
 * DelegationTask on delegateExecutor. DelegationTask runs each intent as a ProvisionTask on the
 * single worker thread. Each ProvisionTask binds the service and waits on a latch that
 * ProvisionServiceConnection or ProvisionCallbackStub counts down. delegateToPackage skips
 * discovery and runs one ProvisionTask for a named package.
 */
package com.elrifen.nexus.engine.delegation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.elrifen.nexus.engine.service.ProvisionDelegate;

import device.event.DelegationResultEvent;
import device.platform.core.common.match.NamedThreadFactory;
import device.match.StringMatcher;
import device.status.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ProvisionClient
{
    public static final String                 TAG = ProvisionClient.class.getSimpleName();

    public final Context                       appContext;
    public final String                        targetPackage;
    public final boolean                       allowCurrentPackage;
    /**
     * Runs the outer delegation tasks, while ProvisionTasks started by delegate run on
     * workerExecutor, a single thread, so services are bound one after another.
     */
    public final ExecutorService               delegateExecutor;
    public final ExecutorService               workerExecutor;

    /**
     * Filled by queryServices and read by DelegationTask; each query appends, so calling prepare
     * twice lists every service twice.
     */
    public final List<Intent>                  pendingIntents = new ArrayList<>();

    public ProvisionClient(Context context, ExecutorService delegateExecutor, String targetPackage, boolean allowCurrentPackage)
    {
        appContext = context.getApplicationContext();
        this.delegateExecutor = delegateExecutor;
        this.targetPackage = targetPackage;
        this.allowCurrentPackage = allowCurrentPackage;
        workerExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("provision-worker"));
    }

    public static String getTag()
    {
        return TAG;
    }

    public boolean prepare()
    {
        Logger.verbose(TAG, "prepare client");
        // With no target package the matcher stays null and queryServices accepts every package.
        StringMatcher matcher = null;
        if (null != targetPackage)
        {
            matcher = new StringMatcher() {
                @Override
                public boolean accepts(String value) {
                    // Exact, case-sensitive package name match.
                    return value.equals(targetPackage);
                }
            };
        }

        return queryServices(matcher);
    }

    public Future<DelegationResultEvent> delegate(String provisionKey)
    {
        // The task gets the live pendingIntents list and copies it to an array only when it runs.
        return delegateExecutor.submit(new DelegationTask(appContext, pendingIntents, provisionKey, workerExecutor));
    }

    public Future<DelegationResultEvent> delegateToPackage(String packageName, String provisionKey)
    {
        Intent intent = new Intent("com.elrifen.nexus.engine.service.DELEGATE_PROVISION");
        // The package limits resolution without naming a component, and the task runs on
        // delegateExecutor itself rather than on the worker thread.
        intent.setPackage(packageName);
        Logger.debug(TAG, "delegate provision using service from '%s'", packageName);

        return delegateExecutor.submit(new ProvisionTask(appContext, intent, provisionKey));
    }

    public boolean queryServices(StringMatcher matcher)
    {
        PackageManager packageManager = appContext.getPackageManager();
        Intent intent = new Intent("com.elrifen.nexus.engine.service.DELEGATE_PROVISION");
        List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);
        // Throws rather than returning false, so true is the only value prepare and queryServices
        // return.
        if (null == list || 0 == list.size())
            throw new ServiceNotFoundException("no service found for delegating provision");

        List<Intent> intentHolder = new ArrayList<>();
        for (ResolveInfo info : list)
        {
            String packageName = info.serviceInfo.packageName;
            // The own package is skipped before the matcher runs, so a target package equal to it
            // is still rejected unless allowCurrentPackage is set.
            if (packageName.equals(appContext.getPackageName()) && !allowCurrentPackage)
            {
                Logger.verbose(TAG, "skip current package");
                continue;
            }

            if (null == matcher || matcher.accepts(packageName))
            {
                ComponentName component = new ComponentName(packageName, info.serviceInfo.name);
                // Each copy gets its own component, making an explicit intent for that one
                // service.
                Intent packageIntent = new Intent(intent);
                packageIntent.setComponent(component);
                intentHolder.add(packageIntent);
            }
        }

        if (0 == intentHolder.size())
            throw new ServiceNotFoundException("no service available for delegating provision");

        // Appended only after at least one service passed, so a failed query leaves pendingIntents
        // unchanged.
        pendingIntents.addAll(intentHolder);
        return true;
    }

    public static final class Builder
    {
        public final Context                       appContext;
        public final ExecutorService               workerExecutor;
        public String                              targetPackage       = null;
        public boolean                             allowCurrentPackage = false;

        public Builder(Context context)
        {
            appContext = context.getApplicationContext();
            // This single-thread executor becomes the built client's delegateExecutor.
            workerExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("provision"));
        }

        public Builder setAllowCurrentPackage(boolean allow)
        {
            this.allowCurrentPackage = allow;
            return this;
        }

        public Builder setTargetPackage(String packageName)
        {
            this.targetPackage = packageName;
            return this;
        }

        public ProvisionClient build()
        {
            return new ProvisionClient(appContext, workerExecutor, targetPackage, allowCurrentPackage);
        }
    }

    public static class DelegationTask implements Callable<DelegationResultEvent>
    {
        public final Context context;
        public final String provisionKey;
        public final ExecutorService executor;
        public final List<Intent> intents;

        public DelegationTask(Context context, List<Intent> intents, String provisionKey, ExecutorService executor)
        {
            this.context = context;
            this.provisionKey = provisionKey;
            this.executor = executor;
            this.intents = intents;
        }

        @Override
        public DelegationResultEvent call() throws InterruptedException
        {
            final DelegationResultEvent result = new DelegationResultEvent();
            // call blocks on this latch until onPostExecute, which AsyncTask runs on the main
            // thread, so calling call on the main thread would never return.
            final CountDownLatch latch = new CountDownLatch(1);
            AsyncTask<Intent, Void, DelegationResultEvent> task = new AsyncTask<Intent, Void, DelegationResultEvent>() {
                @Override
                protected DelegationResultEvent doInBackground(Intent... delegationIntents) {
                    DelegationResultEvent firstEvent = null;
                    Logger.verbose(TAG, "doInBackground");
                    Logger.debug(TAG, "begin delegation on thread '%s'", Thread.currentThread().getName());
                    try
                    {
                        // Intents are tried in list order and the first event with code 0 ends the
                        // loop; with three services where the second succeeds, the third is never
                        // bound.
                        for (Intent intent : delegationIntents)
                        {
                            Logger.info(TAG, "intent information: package '%s', name '%s'", intent.getComponent().getPackageName(), intent.getComponent().getClassName());
                            ProvisionTask task = new ProvisionTask(context, intent, provisionKey);
                            // get blocks until the worker thread finishes this ProvisionTask, so
                            // only one service is contacted at a time.
                            DelegationResultEvent event = executor.submit(task).get();
                            if (0 == event.code)
                            {
                                Logger.verbose(TAG, "fortunately, we got one");
                                firstEvent = event;
                                break;
                            }
                        }

                        if (null == firstEvent)
                            Logger.verbose(TAG, "so sad, we got nothing here!!!");
                    }
                    catch (Exception e)
                    {
                        // Any exception ends the remaining attempts and yields null, so the caller
                        // receives the untouched result.
                        Logger.debug(TAG, "we got an exception here: ", e);
                    }
                    finally
                    {
                        Logger.debug(TAG, "end delegation on thread '%s'", Thread.currentThread().getName());
                    }

                    return firstEvent;
                }

                @Override
                protected void onPostExecute(DelegationResultEvent event) {
                    Logger.verbose(TAG, "onPostExecute");
                    // Null means no service returned code 0, and result then stays as constructed.
                    if (null != event)
                    {
                        result.code = event.code;
                        result.title = event.title;
                        result.body = event.body;
                    }

                    latch.countDown();
                }
            };


            Intent[] intentArray = new Intent[intents.size()];
            intents.toArray(intentArray);
            task.execute(intentArray);
            // Waits without a timeout, relying on each ProvisionTask's own two-minute wait to
            // bound the attempts.
            latch.await();

            return result;
        }
    }

    public static class ProvisionTask implements Callable<DelegationResultEvent>
    {
        public final Context context;
        public final Intent intent;
        public final String provisionKey;

        /**
         * Set by ProvisionServiceConnection once connected and cleared on disconnect.
         */
        public ProvisionDelegate service;

        public ProvisionTask(Context context, Intent intent, String provisionKey)
        {
            this.context = context;
            this.intent = intent;
            this.provisionKey = provisionKey;
        }

        @Override
        public DelegationResultEvent call() throws InterruptedException
        {
            final CountDownLatch latch = new CountDownLatch(1);
            final DelegationResultEvent result = new DelegationResultEvent();
            final ProvisionTask task = this;
            // The connection shares this latch and result, so whatever the connection or callback
            // writes is what call returns.
            ProvisionServiceConnection conn = new ProvisionServiceConnection(task, latch, result);
            try
            {
                boolean bound = context.bindService(intent, conn, Context.BIND_IMPORTANT);
                Logger.debug(TAG, "bound: %b", bound);
                if (bound)
                {
                    Logger.debug(TAG, "waiting for provision on thread '%s'", Thread.currentThread().getName());
                    // ret is false if two minutes pass with no countdown from the connection or
                    // callback; the result is returned either way.
                    boolean ret = latch.await(2, TimeUnit.MINUTES);
                    Logger.info(TAG, "provisioned ? '%b' on thread '%s', unbind service", ret, Thread.currentThread().getName());
                    // Unbinding happens whether the wait succeeded or timed out, so the service
                    // does not stay bound after the task.
                    context.unbindService(conn);
                    latch.countDown();
                    Logger.debug(TAG, "provision finished on thread '%s'", Thread.currentThread().getName());
                }
                else
                {
                    // When binding fails no callback can arrive, and the result is returned as
                    // constructed.
                    Logger.verbose(TAG, "bound failed");
                }
            }
            catch (SecurityException e)
            {
                // A SecurityException from binding or unbinding is logged and the result is
                // returned as it stands.
                Logger.fatal(TAG, "no permission: ", e);
            }

            return result;
        }
    }
}
