/*
 * Binder interface through which the IM service sends request replies, pushes, send progress and
 * events to the client. Stub is the receiving side: it checks the interface token and reads each
 * call's arguments from the Parcel, then calls the matching method. Proxy is the sending side: it
 * writes the token and arguments in the same order and makes a blocking transact. asInterface
 * hands back the local object when caller and implementation share a process, and wraps a remote
 * binder in a Proxy otherwise. Any change to a method's argument order or types must be made to
 * both Stub and Proxy.
 */
package com.welrozo.im.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IM service -> client channel, in the form the aidl tool generates (IIMServiceCallback.aidl).
 */
public interface IIMServiceCallback extends IInterface {

    void callbackByReqId(long reqId, String json, int code, String message) throws RemoteException;

    void notification(int pushClass, int pushMethod, String body) throws RemoteException;

    void updateProgressSendMessage(String jsonString) throws RemoteException;

    void notificationEvent(int eventId) throws RemoteException;

    abstract class Stub extends Binder implements IIMServiceCallback {
        /**
         * The descriptor written by writeInterfaceToken must equal the one enforceInterface
         * checks, or the incoming call is rejected.
         */
        private static final String DESCRIPTOR = "com.welrozo.im.sdk.IIMServiceCallback";
        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION; the range check in onTransact
         * depends on notificationEvent being the highest.
         */
        static final int TRANSACTION_callbackByReqId = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_notification = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateProgressSendMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_notificationEvent = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Attaching the interface lets queryLocalInterface return this object directly for
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IIMServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned, so calls run directly without going
            // through a Parcel.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IIMServiceCallback) {
                return (IIMServiceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the Binder framework's query for the descriptor; it is
            // answered before the token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's range go to Binder's own handling.
            if (code < TRANSACTION_callbackByReqId || code > TRANSACTION_notificationEvent) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws if the sender did not write this descriptor as its interface token.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_callbackByReqId:
                    // Java evaluates arguments left to right, so the reads happen in the order
                    // long, string, int, string, the same order Proxy writes them.
                    callbackByReqId(data.readLong(), data.readString(), data.readInt(), data.readString());
                    break;
                case TRANSACTION_notification:
                    notification(data.readInt(), data.readInt(), data.readString());
                    break;
                case TRANSACTION_updateProgressSendMessage:
                    updateProgressSendMessage(data.readString());
                    break;
                // Only TRANSACTION_notificationEvent can reach the default branch, because of the
                // range check above.
                default:
                    notificationEvent(data.readInt());
                    break;
            }
            // Writing no exception lets the Proxy's readException return normally.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IIMServiceCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Flags 0 make the transact synchronous, so the caller waits until the receiving
             * side's onTransact has returned.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    // readException rethrows an exception written into the reply by the other
                    // side.
                    reply.readException();
                } finally {
                    // Both parcels are recycled here, so call takes ownership of data and callers
                    // must not touch it afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                // Every call starts with the interface token that the Stub checks with
                // enforceInterface.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void callbackByReqId(long reqId, String json, int code, String message) throws RemoteException {
                Parcel data = start();
                // Written in the order the Stub reads them: long, string, int, string.
                data.writeLong(reqId);
                data.writeString(json);
                data.writeInt(code);
                data.writeString(message);
                call(TRANSACTION_callbackByReqId, data);
            }

            @Override
            public void notification(int pushClass, int pushMethod, String body) throws RemoteException {
                Parcel data = start();
                data.writeInt(pushClass);
                data.writeInt(pushMethod);
                data.writeString(body);
                call(TRANSACTION_notification, data);
            }

            @Override
            public void updateProgressSendMessage(String jsonString) throws RemoteException {
                Parcel data = start();
                data.writeString(jsonString);
                call(TRANSACTION_updateProgressSendMessage, data);
            }

            @Override
            public void notificationEvent(int eventId) throws RemoteException {
                Parcel data = start();
                data.writeInt(eventId);
                call(TRANSACTION_notificationEvent, data);
            }
        }
    }
}
