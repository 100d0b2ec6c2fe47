/*
 * Stand-in for the two IP APIs that IPUtils calls (pconline over HTTP, baidu over HTTPS), not part of the library:
 * it answers on 127.0.0.1:80 and :443 with mica-ip2region's data; -Djdk.net.hosts.file=stubs/hosts points the JVM here.
 */
package ipapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import net.dreamlu.mica.ip2region.core.Searcher;
import net.dreamlu.mica.ip2region.utils.IpInfoUtil;

public class IpApiStub {

    private static Searcher searcher;

    public static volatile int asked;

    public static void main(String[] args) throws Exception {
        start();
    }

    /**
     * 启动两个接口
     */
    public static void start() throws Exception {
        try (InputStream is = IpApiStub.class.getClassLoader().getResourceAsStream("ip2region/ip2region.xdb")) {
            searcher = Searcher.newWithBuffer(is.readAllBytes());
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/ipJson.jsp", ex -> reply(ex, "{\"addr\":\"" + locate(param(ex, "ip")) + "\"}"));
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
        https.createContext("/8aQDcjqpAAV3otqbppnN2DJv/api.php", ex -> {
            asked++;
            String location = locate(param(ex, "query"));
            reply(ex, location.isEmpty() ? "{\"data\":[]}" : "{\"data\":[{\"location\":\"" + location + "\"}]}");
        });
        https.start();
    }

    /**
     * 查询 ip 的区域信息，读不出的 ip 返回空串
     */
    private static String locate(String ip) {
        try {
            return IpInfoUtil.toIpInfo(searcher.search(IpInfoUtil.getIpV4Part(ip))).getAddressAndIsp();
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    private static String param(HttpExchange ex, String name) {
        for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /**
     * keytool 在临时文件里生成自签名证书
     */
    private static SSLContext selfSigned() throws Exception {
        File file = File.createTempFile("ipapi", ".p12");
        file.delete();
        file.deleteOnExit();
        char[] pass = "changeit".toCharArray();
        // Unlike the real host's certificate, which a public certificate authority issues, this
        // one is self-signed by keytool, so only a client that accepts it can connect over HTTPS.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "ipapi", "-keyalg", "RSA", "-dname", "CN=sp1.baidu.com", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", new String(pass))
                .inheritIO().start().waitFor();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(file, pass), pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
