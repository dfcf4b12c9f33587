package ble;

import android.bluetooth.BluetoothGatt;
import android.os.DeadObjectException;

import bletype.GattOperationType;

import callback.GattCallback;

import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.exceptions.BleException;
import com.polidea.rxandroidble2.exceptions.BleGattCallbackTimeoutException;
import com.polidea.rxandroidble2.exceptions.BleGattCannotStartException;

import io.reactivex.Scheduler;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import logging.LogUtil;

import observers.EmitterObserver;

import queue.QueueReleaser;

import timing.TimeoutConfiguration;

/**
 * One GATT request run as a queued operation. Subclasses supply the result stream (createSingle)
 * and the call that starts the request (startGatt).
 */
public abstract class BleGattOperation<T> extends BleOperation<T> {

    private final BluetoothGatt gatt;
    private final GattCallback connection;
    private final GattOperationType device;
    private final TimeoutConfiguration timeout;

    public BleGattOperation(BluetoothGatt gatt, GattCallback connection, GattOperationType device,
                      TimeoutConfiguration operationTimeout) {
        this.gatt = gatt;
        this.connection = connection;
        this.device = device;
        this.timeout= operationTimeout;
    }

    protected abstract Single<T> createSingle(GattCallback connection);

    protected abstract boolean startGatt(BluetoothGatt gatt);
	
    /**
     * Produces the stream used once the timeout elapses. By default it carries a
     * BleGattCallbackTimeoutException for this gatt and operation type.
     */
    protected Single<T> createTimeoutSingle(BluetoothGatt gatt, GattCallback connection, Scheduler timeoutScheduler) {
        return Single.error(new BleGattCallbackTimeoutException(this.gatt, device));
    }
    
	@Override
    protected final void runOperation(ObservableEmitter<T> extenalSource, QueueReleaser connectionCommunicationLock) {
        final EmitterObserver<T> observer = new EmitterObserver<>(extenalSource, connectionCommunicationLock);

        // The result chain is subscribed before startGatt runs, so a callback that arrives right
        // after the start already has a subscriber.
        this.createSingle(connection)
                .C(timeout.timeoutTime, timeout.timeoutTimeUnit, timeout.timeoutScheduler,
                        createTimeoutSingle(gatt, connection, timeout.timeoutScheduler))
                .G()
                .subscribe(observer);

        // If the request cannot be started, the pending chain is cancelled first. Then the failure
        // goes to the same observer as BleGattCannotStartException.
        if (!startGatt(gatt)) {
            observer.cancel();
            observer.onError(new BleGattCannotStartException(this.gatt, this.device));
        }
    }
    
    /**
     * A dead binder is reported as a disconnection of this gatt's device address.
     */
    @Override
    protected BleException toBleException(DeadObjectException exception) {
        return new BleDisconnectedException(exception, gatt.getDevice().getAddress(), -1);
    }

    @Override
    public String toString() {
        return LogUtil.gattDescription(gatt);
    }
}
