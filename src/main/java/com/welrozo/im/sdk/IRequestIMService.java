/*
 * Defines the binder channel a client uses to reach the IM service, with both sides hand-written.
 * Stub is the service side: onTransact checks the interface token, reads a callback binder or
 * three strings in the order the Proxy wrote them, calls the implementation and writes
 * writeNoException before the result. Proxy is the client side: start writes the token and
 * strings, call runs the transaction and rethrows remote exceptions, and each method reads its
 * result and recycles the reply. asInterface returns the local object when caller and service
 * share a process, else wraps the binder in a Proxy.
 */
package com.welrozo.im.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client -> IM service channel, in the form the aidl tool generates (IRequestIMService.aidl).
 * A call names the remote function class, its method and the request as JSON.
 */
public interface IRequestIMService extends IInterface {

    /**
     * Hands the service a callback binder; through the Proxy a null callback is sent as a null
     * binder.
     */
    void registerCallback(IIMServiceCallback callback) throws RemoteException;

    long requestReqId(String actionClass, String method, String json) throws RemoteException;

    /**
     * Takes the same three arguments as requestReqId but answers with a string, which crosses as a
     * nullable string and so may be null.
     */
    String requestString(String actionClass, String method, String json) throws RemoteException;

    abstract class Stub extends Binder implements IRequestIMService {
        /**
         * Interface token that the proxy writes first in every request and the stub's
         * enforceInterface checks, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.welrozo.im.sdk.IRequestIMService";
        /**
         * Transaction codes are matched by number, so the stub and any proxy must agree on them;
         * changing one breaks a peer built with the other codes.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_requestReqId = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_requestString = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it for
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRequestIMService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the service lives in this process, so calls go straight to
            // it without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRequestIMService) {
                return (IRequestIMService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework asking for the descriptor; it carries no
            // token, so it is answered before any enforceInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerCallback:
                    // enforceInterface throws SecurityException on a wrong token, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    registerCallback(IIMServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_requestReqId:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads action class, method and JSON in the order start writes them; Java
                    // evaluates arguments left to right, so this order holds.
                    long reqId = requestReqId(data.readString(), data.readString(), data.readString());
                    // writeNoException must come before the result, because the proxy's
                    // readException consumes that header before it reads the long.
                    reply.writeNoException();
                    reply.writeLong(reqId);
                    return true;
                case TRANSACTION_requestString:
                    data.enforceInterface(DESCRIPTOR);
                    String result = requestString(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                default:
                    // Codes not handled here go to Binder, which handles the framework's own
                    // transactions or returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRequestIMService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Owns both parcels: data is always recycled here, while reply is recycled only on
             * failure and otherwise returned for the caller to read and recycle.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flag 0 makes a blocking two-way call, so the calling thread waits for the
                    // service; readException rethrows an exception the service wrote into the
                    // reply.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    // On the failure path the caller never receives the reply, so it is recycled
                    // here before rethrowing.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            /**
             * Writes the token and then the three strings in exactly the order onTransact reads
             * them back.
             */
            private Parcel start(String actionClass, String method, String json) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(actionClass);
                data.writeString(method);
                data.writeString(json);
                return data;
            }

            @Override
            public void registerCallback(IIMServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                // The reply holds only the exception header, so it is recycled at once.
                call(TRANSACTION_registerCallback, data).recycle();
            }

            @Override
            public long requestReqId(String actionClass, String method, String json) throws RemoteException {
                Parcel reply = call(TRANSACTION_requestReqId, start(actionClass, method, json));
                long reqId = reply.readLong();
                reply.recycle();
                return reqId;
            }

            @Override
            public String requestString(String actionClass, String method, String json) throws RemoteException {
                Parcel reply = call(TRANSACTION_requestString, start(actionClass, method, json));
                String result = reply.readString();
                reply.recycle();
                return result;
            }
        }
    }
}
