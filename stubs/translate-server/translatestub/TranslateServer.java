// Stand-in for the online translation service the app calls (it can't be had here). It answers
// GET /translate?sl=<from>&tl=<to>&q=<text> in the shape Translator.parseResult reads,
// [[["<translation>","<text>"]],null,"<from>"], translating word by word from glossary.tsv and
// keeping the words it doesn't know. Any other path, such as the remote audio, answers 404.
// Run from the project root: java stubs/translate-server/translatestub/TranslateServer.java
package translatestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class TranslateServer {

    /** The port that src/main/assets/services.properties names. */
    public static final int PORT = 8765;

    private final Map<String, String> glossary = new HashMap<>();

    /** Each glossary line "lang1 word1 lang2 word2" (tab separated) translates both ways. */
    TranslateServer(Path glossaryFile) throws IOException {
        for (String line : Files.readAllLines(glossaryFile, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length == 4) {
                glossary.put(f[0] + ">" + f[2] + ":" + f[1].toLowerCase(), f[3]);
                glossary.put(f[2] + ">" + f[0] + ":" + f[3].toLowerCase(), f[1]);
            }
        }
    }

    String translate(String from, String to, String text) {
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            String known = glossary.get(from + ">" + to + ":" + word.toLowerCase());
            out.append(out.length() == 0 ? "" : " ").append(known != null ? known : word);
        }
        return out.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String from = query.getOrDefault("sl", ""), text = query.getOrDefault("q", "");
        String translation = translate(from, query.getOrDefault("tl", ""), text);
        byte[] body = ("[[[" + quote(translation) + "," + quote(text) + "]],null," + quote(from) + "]")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Serves on 127.0.0.1 at the given port until stopped. */
    public static HttpServer start(int port, Path glossaryFile) throws IOException {
        TranslateServer translator = new TranslateServer(glossaryFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/translate", translator::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(PORT, Path.of(args.length > 0 ? args[0] : "stubs/translate-server/glossary.tsv"));
        System.out.println("Translation stand-in on http://127.0.0.1:" + PORT + "/translate");
    }
}
