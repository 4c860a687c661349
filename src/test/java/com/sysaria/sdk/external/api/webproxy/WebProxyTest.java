package com.sysaria.sdk.external.api.webproxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysaria.sdk.external.api.webproxy.bean.HttpBody;
import com.sysaria.sdk.external.api.webproxy.bean.HttpRequest;
import com.sysaria.sdk.external.api.webproxy.node.NodeMessage;
import com.sysaria.sdk.external.api.webproxy.util.IoBufferUtil;
import com.sysaria.sdk.external.api.webproxy.util.ProxyHttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class WebProxyTest {

    @Test
    public void bodyLongerThanAShortIsWrittenAndReadBack() {
        // 40000 fits an unsigned 16-bit length (max 65535) but not a signed one (max 32767); 70000
        // fits neither.
        for (int length : new int[]{40000, 70000}) {
            HttpBody body = new HttpBody();
            body.setBval(new byte[length]);
            Arrays.fill(body.getBval(), (byte) 7);
            assertArrayEquals(body.getBval(), ((HttpBody) IoBufferUtil.read(IoBufferUtil.write(body), HttpBody.class)).getBval());
        }
    }

    @Test
    public void urlToRequestAndBackKeepsSchemeHostAndParams() {
        // An empty value (appId=) and a value ending in '=' (sign=YWI=) must survive. Order may
        // change, so the params are compared as a set.
        byte[] bytes = ProxyHttpUtil.UrlToPB("https://api.other.example:8443/pay/order?appId=&gameId=7&sign=YWI=", null, null, null, null);
        String url = ProxyHttpUtil.PBtoUrl((HttpRequest) IoBufferUtil.read(bytes, HttpRequest.class));
        assertTrue(url, url.startsWith("https://api.other.example:8443/pay/order?"));
        assertEquals(new HashSet<>(Arrays.asList("appId=", "gameId=7", "sign=YWI=")),
                new HashSet<>(Arrays.asList(url.substring(url.indexOf('?') + 1).split("&"))));
    }

    /** A large request goes out whole; a long reply split across reads and one joined to it both arrive. */
    @Test
    public void largeRequestAndSplitOrJoinedRepliesGoThrough() throws Exception {
        ServerSocket server = new ServerSocket(0);
        NetworkClient client = new NetworkClient(new InetSocketAddress("127.0.0.1", server.getLocalPort()));
        client.connect();
        Socket socket = server.accept();
        for (int i = 0; i < 100 && client.getState() != NetworkClient.STATE_CONNECTED; i++) {
            Thread.sleep(50);
        }
        Map<Integer, Integer> replies = new ConcurrentHashMap<>();
        // 8 << 20 = 8,388,608 bytes. Each map key is the request size, and -1 marks a failed
        // reply.
        client.sendData(101, new byte[8 << 20], (ret, msg) -> replies.put(8 << 20, ret == IProxyCallback.RET_OK ? ((NodeMessage) msg).getData().length : -1));
        client.sendData(101, new byte[10], (ret, msg) -> replies.put(10, ret == IProxyCallback.RET_OK ? ((NodeMessage) msg).getData().length : -1));

        // A stalled client fails the test after 10 s instead of hanging it.
        socket.setSoTimeout(10000);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // Two 16-byte headers plus bodies take 2 × 16 + 20000 + 5 = 20037 bytes.
        ByteBuffer out = ByteBuffer.allocate(2 * 16 + 20000 + 5);
        for (int bodyLen : new int[]{20000, 5}) {
            int len = in.readInt(), seq = in.readInt(), option = in.readInt(), cmdId = in.readInt();
            in.readFully(new byte[len - 16]);
            // The length counts the 16-byte header, and seq is echoed so each reply matches its
            // request.
            out.putInt(16 + bodyLen).putInt(seq).putInt(option).putInt(cmdId).put(new byte[bodyLen]);
        }
        DataOutputStream reply = new DataOutputStream(socket.getOutputStream());
        // The first 100 bytes hold only part of the 20000-byte reply. The rest goes out 300 ms
        // later in one write with the whole 5-byte reply.
        reply.write(out.array(), 0, 100);
        reply.flush();
        Thread.sleep(300);
        reply.write(out.array(), 100, out.position() - 100);
        reply.flush();

        for (int i = 0; i < 100 && replies.size() < 2; i++) {
            Thread.sleep(50);
        }
        client.close();
        socket.close();
        server.close();
        assertEquals(Integer.valueOf(20000), replies.get(8 << 20));
        assertEquals(Integer.valueOf(5), replies.get(10));
    }
}
