/*
 * Base for a queued GATT request: a subclass supplies the Single that waits for the callback
 * result, and the call that starts the request on BluetoothGatt. protectedRun subscribes that
 * Single to a wrapper around the emitter and the queue lock, bounded by the configured timeout,
 * and only then starts the request. If starting fails, it cancels the subscription and emits
 * BleGattCannotStartException. A timeout switches to createTimeoutSingle, and a
 * DeadObjectException becomes a disconnect error that carries the device address.
 */
package ble;

import android.bluetooth.BluetoothGatt;
import android.os.DeadObjectException;

import com.polidea.rxandroidble2.exceptions.BleGattOperationType;

import com.polidea.rxandroidble2.internal.connection.RxBleGattCallback;

import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.exceptions.BleException;
import com.polidea.rxandroidble2.exceptions.BleGattCallbackTimeoutException;
import com.polidea.rxandroidble2.exceptions.BleGattCannotStartException;

import io.reactivex.Scheduler;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import com.polidea.rxandroidble2.internal.logger.LoggerUtil;

import com.polidea.rxandroidble2.internal.util.QueueReleasingEmitterWrapper;

import com.polidea.rxandroidble2.internal.serialization.QueueReleaseInterface;

import com.polidea.rxandroidble2.internal.QueueOperation;
import com.polidea.rxandroidble2.internal.operations.TimeoutConfiguration;

public abstract class BleGattOperation<T> extends QueueOperation<T> {

    private final BluetoothGatt gatt;
    private final RxBleGattCallback connection;
    private final BleGattOperationType device;
    /**
     * Supplies the duration, unit and scheduler for the timeout applied in protectedRun.
     */
    private final TimeoutConfiguration timeout;

    public BleGattOperation(BluetoothGatt gatt, RxBleGattCallback connection, BleGattOperationType device,
                      TimeoutConfiguration operationTimeout) {
        this.gatt = gatt;
        this.connection = connection;
        this.device = device;
        this.timeout= operationTimeout;
    }

    protected abstract Single<T> createSingle(RxBleGattCallback connection);

    protected abstract boolean startGatt(BluetoothGatt gatt);
	
    /**
     * The default ignores its arguments and always errors with a timeout exception built from the
     * stored gatt and device; a subclass can override it to supply another fallback.
     */
    protected Single<T> createTimeoutSingle(BluetoothGatt gatt, RxBleGattCallback connection, Scheduler timeoutScheduler) {
        return Single.error(new BleGattCallbackTimeoutException(this.gatt, device));
    }
    
	@Override
    protected final void protectedRun(ObservableEmitter<T> extenalSource, QueueReleaseInterface connectionCommunicationLock) {
        final QueueReleasingEmitterWrapper<T> observer = new QueueReleasingEmitterWrapper<>(extenalSource, connectionCommunicationLock);

        // Subscribing before startGatt means a callback that fires as soon as the request starts
        // still reaches the observer.
        this.createSingle(connection)
                .timeout(timeout.timeout, timeout.timeoutTimeUnit, timeout.timeoutScheduler,
                        createTimeoutSingle(gatt, connection, timeout.timeoutScheduler))
                .toObservable()
                .subscribe(observer);

        if (!startGatt(gatt)) {
            // Cancelling first detaches the pending Single, so a late callback cannot emit after
            // this error.
            observer.cancel();
            observer.onError(new BleGattCannotStartException(this.gatt, this.device));
        }
    }
    
    @Override
    protected BleException provideException(DeadObjectException exception) {
        return new BleDisconnectedException(exception, gatt.getDevice().getAddress(), -1);
    }

    @Override
    public String toString() {
        return LoggerUtil.commonMacMessage(gatt);
    }
}
