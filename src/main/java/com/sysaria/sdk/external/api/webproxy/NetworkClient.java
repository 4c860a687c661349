/*
 * Keeps one nonblocking TCP connection to a proxy server and matches replies to requests by
 * sequence number. sendData frames a command into a NodeMessage, registers its callback and a
 * timing entry, and queues the bytes. A ClientThread owns the selector: it connects, writes the
 * queue, decodes replies and hands each one to onReceived. Each connection also starts a
 * CheckConnection thread that wakes every HEART_BEAT_INTERVAL ms to reconnect, send heartbeats or
 * drop a silent link, and to time out old requests. mState, mSendQueue, callbackMap and lockQueue
 * are shared between callers and these two threads, and sendData only sends once the state is
 * STATE_CONNECTED.
 */
package com.sysaria.sdk.external.api.webproxy;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.NetworkManager;
import com.sysaria.sdk.external.api.webproxy.cmd.CMD;
import org.apache.mina.core.buffer.IoBuffer;
import com.sysaria.sdk.external.api.webproxy.node.NodeMessage;
import com.sysaria.sdk.utils.NetUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkClient {

    public static final String TAG = "NETWORK_SOCKET";

    /**
     * Sleep period of the watchdog thread, so heartbeats, reconnects and request expiry all run at
     * this pace.
     */
    final static int HEART_BEAT_INTERVAL = 30000;
    private static final int STATE_CONNECTING = 1;
    /**
     * A connection whose last heartbeat reply is older than this many ms gets no more heartbeats
     * and is closed by checkConnection.
     */
    private static final int RETRY = 60000;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 2;
    private Selector mSelector;

    /**
     * Static, so all instances share one sequence counter; the first request gets 1.
     */
    private static AtomicInteger requestId = new AtomicInteger();

    /**
     * Volatile because caller threads, the client thread and the watchdog thread all read and
     * write it.
     */
    private volatile int mState = STATE_NONE;
    /**
     * -1 means no heartbeat reply since the last connect(); set on the client thread when a
     * heartbeat reply arrives.
     */
    private long lastHeardBeat = -1;

    private Thread mClientThread = null;

    /**
     * Buffers wait here until ClientThread.write sends them; the queue is cleared when the client
     * thread ends.
     */
    private LinkedBlockingQueue<ByteBuffer> mSendQueue = new LinkedBlockingQueue<ByteBuffer>();
    /**
     * Kept in write mode between reads; read() swaps in a larger buffer when a reply exceeds its
     * capacity.
     */
    private ByteBuffer mReceiveBuffer = ByteBuffer.allocate(8 * 1024);

    private InetSocketAddress mRemoteAddress;

    /**
     * Maps sequence number to callback; the reply and the timeout each remove the entry, so
     * whichever comes first is the only one to call it.
     */
    private Map<Integer, IProxyCallback> callbackMap = new ConcurrentHashMap<Integer, IProxyCallback>();
    /**
     * Sent requests in send order, so the head is the oldest; add throws IllegalStateException
     * once 65536 entries are pending.
     */
    private ArrayBlockingQueue<NodeMessageLock> lockQueue = new ArrayBlockingQueue<NodeMessageLock>(64 * 1024);


    public NetworkClient(InetSocketAddress addr) {
        mRemoteAddress = addr;
        mState = STATE_NONE;
    }

    // 创建一个代理请求的数据包
    private NodeMessage createNodeMessage(int nCmdId) {
        NodeMessage nodeMsg = new NodeMessage();
        nodeMsg.setCmdId(nCmdId);
        nodeMsg.setSeq(requestId.addAndGet(1));
        return nodeMsg;
    }


    private void onReceived(NodeMessage protoReq) {
        SGameLog.e(TAG, "onReceived:" + protoReq);
        // Removing rather than reading the entry means a reply arriving after its timeout finds no
        // callback.
        IProxyCallback callback = callbackMap.remove(protoReq.getSeq());
        if (callback != null) {
            callback.onCallback(IProxyCallback.RET_OK, protoReq);
        } else if (protoReq.getCmdId() == CMD.HEART_BEAT) {
            lastHeardBeat = System.currentTimeMillis();
        }
    }

    private void send(ByteBuffer buffer) {
        SGameLog.e(TAG, "send buffer");
        mSendQueue.offer(buffer);
        // Starts a client thread if the state is STATE_NONE; otherwise it does nothing.
        connect();
        // Wakes the blocked select so the run loop reaches the OP_WRITE switch; while still
        // connecting, the loop gets there when the connection completes.
        if (mState == STATE_CONNECTED) {
            mSelector.wakeup();
        }
    }

    private void sendHeartBeat() {
        SGameLog.e(TAG, "sendHeartBeat:" + lastHeardBeat + " time:" + (System.currentTimeMillis() - lastHeardBeat));
        // Example: with a reply at t=0, a heartbeat goes out at t=50000 but not at t=70000, since
        // 70000 exceeds RETRY.
        if (lastHeardBeat <= 0 || System.currentTimeMillis() - lastHeardBeat <= RETRY) {
            NodeMessage protoReq = new NodeMessage();
            protoReq.setCmdId(CMD.HEART_BEAT);
            // -1 lies outside the range createNodeMessage hands out, which starts at 1 and counts
            // up.
            protoReq.setSeq(-1);
            IoBuffer bb = IoBuffer.allocate(16).setAutoExpand(true);
            protoReq.writeBuffer(bb);
            // flip sets the limit to the bytes written, so the array below holds exactly the
            // encoded frame.
            bb.flip();

            byte[] data = new byte[bb.limit()];
            bb.get(data);
            ByteBuffer buffer = ByteBuffer.wrap(data);
            send(buffer);
        }

    }

    private void setState(int state) {
        SGameLog.e(TAG, "state:" + state);
        mState = state;
    }

    void checkConnection() {
        // With no network the state is only marked STATE_NONE; the run loop sees it and exits
        // after its next select returns.
        if (!NetUtils.isConnected(NetworkManager.getInstance().getContext())) {
            mState = STATE_NONE;
            return;
        }

        try {
            if (mState == STATE_NONE) {
                connect();
            } else if (lastHeardBeat > 0 && System.currentTimeMillis() - lastHeardBeat > RETRY) {
                close(); // no heartbeat answer for RETRY ms: the connection is dead
            } else {
                sendHeartBeat();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void checkExpiredRequest() {
        // Only the head needs checking: once it is younger than the timeout, every later entry is
        // too.
        NodeMessageLock nextReq = lockQueue.peek();  // 先找出第一个节点, 做为设定时间
        long currentTime = System.currentTimeMillis();

        // Requests older than 10000 ms expire. Example: with startTime 1000, at 11000 the entry
        // stays (11000 < 11001), and at 11001 it expires; since this runs every 30 s, a timeout
        // can be reported up to about 40 s after sending.
        while (nextReq != null && (currentTime >= 1 + nextReq.startTime + 10000)) {
            // 已经超时, 立刻拿来处理
            NodeMessageLock toFree = lockQueue.poll();  // 取出对象
            if (toFree == null || toFree.req.getSeq() != nextReq.req.getSeq()) {
                System.out.println("Check Expire Request Concurrent error, memeory peak");
            }

            // Requests already answered have no callback left, so they leave the queue without a
            // callback.
            IProxyCallback callback = callbackMap.remove(nextReq.req.getSeq());
            if (callback != null) {
                callback.onCallback(IProxyCallback.RET_SEND_TIMEOUT, null);
                SGameLog.e(TAG, "proxy request expired:" + nextReq.req.getSeq() + ",time:" + (currentTime - nextReq.startTime) + ", QueneSize:" + lockQueue.size());
            }
            nextReq = lockQueue.peek(); // 获取下一个对象

        }

    }

    public void close() {
        // With no thread running there is nothing to stop.
        if (mState == STATE_NONE)
            return;

        SGameLog.e(TAG, "close client thread");
        if (mClientThread != null && mClientThread.isAlive()) {
            // The interrupt makes select() return; the run loop then throws InterruptedException
            // and its finally block closes the channel and selector.
            mClientThread.interrupt();
        }
        mClientThread = null;
        mState = STATE_NONE;
    }

    public void connect() {
        if (mState == STATE_NONE) { // It can only be called from STATE_NONE
            SGameLog.e(TAG, "connect client thread");

            // A previous thread still inside its finally block prevents a new start; the next
            // watchdog tick or send tries again.
            if (mClientThread != null && mClientThread.isAlive()) {
                return;
            }
            // A fresh connection starts with no heartbeat age, so checkConnection won't close it
            // at once; bytes left over from the old stream are discarded.
            lastHeardBeat = -1;
            mReceiveBuffer.clear();
            mClientThread = new ClientThread(this);
            mClientThread.start();
        }
    }

    public int getState() {
        return mState;
    }

    public void sendData(int nCommand, byte[] data, final IProxyCallback callback) {
        SGameLog.e("sendData:", "sendData: cmdId:" + nCommand + " state:" + mState + " size:" + data.length);
        // Nothing is queued while connecting: the callback gets RET_SEND_FAILED and a null message
        // at once, on the caller's thread.
        if (mState != STATE_CONNECTED) {
            if (null != callback) callback.onCallback(IProxyCallback.RET_SEND_FAILED, null);
            return;
        }

        NodeMessage protoReq = createNodeMessage(nCommand);
        protoReq.setData(data);
        IoBuffer bb = IoBuffer.allocate(1024).setAutoExpand(true);
        protoReq.writeBuffer(bb);
        bb.flip();

        byte[] dataResult = new byte[bb.limit()];
        bb.get(dataResult);
        ByteBuffer buffer = ByteBuffer.wrap(dataResult);
        // The callback is registered before queuing, so even a fast reply decoded on the client
        // thread finds it.
        if (callback != null) {
            callbackMap.put(protoReq.getSeq(), callback);
        }

        // Added even without a callback; such an entry later expires without notifying anyone.
        NodeMessageLock nodeMessageLock = new NodeMessageLock(protoReq, true);
        lockQueue.add(nodeMessageLock);
        send(buffer);
    }

    class NodeMessageLock {
        protected NodeMessage req;
        protected NodeMessage rsp;
        /**
         * Set at construction, that is, when sendData runs; this is the base of the 10-second
         * timeout.
         */
        protected volatile long startTime = System.currentTimeMillis();
        protected volatile boolean asyncReq;

        NodeMessageLock(NodeMessage req, boolean asyncReq) {
            this.req = req;
            this.asyncReq = asyncReq;
        }
    }

    class CheckConnection extends Thread {
        private NetworkClient pc;
        private ClientThread ct;

        CheckConnection(NetworkClient pc, ClientThread ct) {
            this.pc = pc;
            this.ct = ct;
        }

        public void run() {
            // One watchdog per client thread; it stops at most one interval after its client
            // thread dies.
            while (ct.isAlive()) {
                try {
                    // The first check comes one full interval after the connection starts.
                    Thread.sleep(HEART_BEAT_INTERVAL);
                    pc.checkConnection();
                    pc.checkExpiredRequest();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class ClientThread extends Thread {
        NetworkClient nc;

        ClientThread(NetworkClient nc) {
            this.nc = nc;
        }

        private void connect(SelectionKey key) throws IOException {
            SocketChannel channel = (SocketChannel) key.channel();
            if (channel.isConnectionPending()) {
                try {
                    // finishConnect throws when the connection is refused; rethrowing ends the run
                    // loop, which resets the state.
                    if (channel.finishConnect()) {
                        setState(STATE_CONNECTED);
                    }
                } catch (Exception e) {
                    SGameLog.e(TAG, "connect fail:" + e.getMessage());
                    throw e;
                }
            }
        }


        private void read(SelectionKey key) throws IOException {
            SocketChannel channel = (SocketChannel) key.channel();
            // Bytes are appended after any partial reply kept by the last compact.
            int numRead = channel.read(mReceiveBuffer);
            // -1 means end of stream; 0 is treated as failure too, and the IOException ends the
            // thread, whose finally closes the socket.
            if (numRead <= 0) {
                throw new IOException(String.format(Locale.getDefault(), "Thread[%d] read error:%d", Thread.currentThread().getId(), numRead));
            } else {
                SGameLog.e(TAG, "read byte size：" + numRead);
            }
            mReceiveBuffer.flip();
            // every whole reply in the buffer; a partial one stays for the next read
            while (mReceiveBuffer.remaining() >= NodeMessage.PACKAGE_HEAD_LEN && mReceiveBuffer.remaining() >= mReceiveBuffer.getInt(mReceiveBuffer.position())) {
                int len = mReceiveBuffer.getInt();
                NodeMessage request = new NodeMessage();
                request.setLen(len);
                request.setSeq(mReceiveBuffer.getInt());
                request.setOption(mReceiveBuffer.getInt());
                request.setCmdId(mReceiveBuffer.getInt());
                // 16 bytes of header: len, seq, option, cmdId
                if (len > NodeMessage.PACKAGE_HEAD_LEN) {
                    int contentLen = len - NodeMessage.PACKAGE_HEAD_LEN;
                    byte[] data = new byte[contentLen];
                    mReceiveBuffer.get(data);
                    request.setDataOnDecoder(data);
                }
                onReceived(request);
            }
            // a reply longer than the buffer gets a buffer that holds it
            if (mReceiveBuffer.remaining() >= 4 && mReceiveBuffer.getInt(mReceiveBuffer.position()) > mReceiveBuffer.capacity()) {
                mReceiveBuffer = ByteBuffer.allocate(mReceiveBuffer.getInt(mReceiveBuffer.position())).put(mReceiveBuffer);
            } else {
                // Moves the unread bytes to the front and switches back to write mode for the next
                // channel read.
                mReceiveBuffer.compact();
            }
        }

        private void write(SelectionKey key) throws IOException {
            SocketChannel channel = (SocketChannel) key.channel();
            while (!mSendQueue.isEmpty()) {
                // peek rather than poll: a partly written buffer stays at the head with its
                // position advanced.
                ByteBuffer buffer = mSendQueue.peek();
                try {
                    int byteNum = channel.write(buffer);
                    SGameLog.e(TAG, "send byte size：" + byteNum);
                } catch (Exception e) {
                    SGameLog.e(TAG, "write send failed:" + e.getMessage());
                    throw e;
                }
                if (buffer.hasRemaining()) {
                    return; // the rest goes when the channel is writable again
                }
                mSendQueue.poll();
            }
            // Reached only once the queue is drained; read interest replaces write interest, so
            // replies are picked up from here on.
            key.interestOps(SelectionKey.OP_READ);
        }

        @Override
        public void run() {
            SGameLog.e(TAG, String.format("Thread[%d] start RUN.", Thread.currentThread().getId()));
            SocketChannel channel = null;
            Selector selector = null;
            try {
                // STATE_CONNECTING stops concurrent connect() calls from starting another thread.
                setState(STATE_CONNECTING);
                channel = SocketChannel.open();
                channel.configureBlocking(false);
                mSelector = Selector.open();
                selector = mSelector;
                // Registering for OP_CONNECT before connect() lets the selector report when the
                // connection completes.
                channel.register(mSelector, SelectionKey.OP_CONNECT);
                SGameLog.e(TAG, "Connect to " + mRemoteAddress.toString());
                channel.connect(mRemoteAddress);

                new CheckConnection(nc, this).start();

                while (mState != STATE_NONE) {
                    // Blocks until a key is ready, send() calls wakeup(), or close() interrupts
                    // the thread.
                    mSelector.select();
                    if (Thread.interrupted()) {
                        throw new InterruptedException(String.format(Locale.getDefault(), "Thread[%d] has been Interrupted.", Thread.currentThread().getId()));
                    }
                    Iterator<SelectionKey> iterator = mSelector.selectedKeys().iterator();
                    while (iterator.hasNext()) {
                        SGameLog.e(TAG, "调用了？");
                        SelectionKey selectionKey = iterator.next();
                        // Selected keys stay in the set until removed, so each is removed before
                        // it is handled.
                        iterator.remove();
                        if (!selectionKey.isValid()) {
                            continue;
                        }
                        if (selectionKey.isConnectable()) {
                            connect(selectionKey);
                        } else if (selectionKey.isReadable()) {
                            read(selectionKey);
                        } else if (selectionKey.isWritable()) {
                            write(selectionKey);
                        }
                    }

                    // finishConnect returns true at once on a connected channel and false while
                    // still pending, so write interest is set only once the link is up.
                    if (!mSendQueue.isEmpty() && channel.finishConnect()) {
                        SelectionKey key = channel.keyFor(mSelector);
                        // This replaces the current interest set; write() restores OP_READ after
                        // the queue empties.
                        key.interestOps(SelectionKey.OP_WRITE);
                    }
                }
            } catch (IOException e) {
                SGameLog.e(TAG, "IOException occur. " + e.getMessage());
            } catch (InterruptedException e) {
                SGameLog.e(TAG, "InterruptedException occur. " + e.getMessage());
            } catch (Exception e) {
                SGameLog.e(TAG, "Exception：" + e.getMessage());
            } finally {
                if (channel != null) {
                    SGameLog.e(TAG, "socket close");
                    SelectionKey selectionKey = channel.keyFor(mSelector);
                    if (selectionKey != null) {
                        selectionKey.cancel();
                    }

                    try {
                        channel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (selector != null) {
                    try {
                        selector.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Unsent buffers from this connection are dropped, not resent on the next one.
                mSendQueue.clear();
                // Lets the next connect() start a new thread once this one has exited.
                setState(STATE_NONE);
                SGameLog.d(TAG, String.format("Thread[%d] END", Thread.currentThread().getId()));
            }
        }
    }
}
