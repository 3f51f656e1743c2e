// Stand-in for the lottery's statistics web site (it can't be reached here): a small HTTP server on
// the JDK alone that computes both statistics pages from a draws file, read again on each request.
// The file holds one round a line: the round's number, six numbers and the bonus.
// Usage: java -cp target/classes lottoserver.LottoServer PORT DRAWS_FILE
package lottoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LottoServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Serving " + args[1] + " on port " + server.getAddress().getPort());
    }

    /** Starts the server on the port (0 for a free one) of 127.0.0.1. */
    public static HttpServer start(int port, Path draws) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gameResult.do", exchange -> answer(exchange, draws));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path draws) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String page = null;
        int status = 200;
        try {
            List<int[]> rounds = readDraws(draws);
            if ("method=statByNumber".equals(query)) page = statByNumber(rounds);
            else if ("method=statByColor".equals(query)) page = statByColor(rounds);
            else status = 404;
        } catch (IOException | RuntimeException e) {
            status = 500;
        }
        byte[] body = (page == null ? "<html><body>" + status + "</body></html>" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Each round as {round, six numbers, bonus}, newest (highest round) first. */
    static List<int[]> readDraws(Path draws) throws IOException {
        List<int[]> rounds = new ArrayList<>();
        for (String line : Files.readAllLines(draws, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) continue;
            String[] parts = line.trim().split("\\s+");
            if (parts.length != 8) throw new IOException("not a round: " + line);
            int[] round = new int[8];
            for (int i = 0; i < 8; i++) round[i] = Integer.parseInt(parts[i]);
            rounds.add(round);
        }
        rounds.sort(Comparator.comparingInt((int[] r) -> r[0]).reversed());
        return rounds;
    }

    /** Three cells per number 1 to 45: the number, its share of all draws in percent, its count. */
    static String statByNumber(List<int[]> rounds) {
        int[] counts = new int[46];
        for (int[] round : rounds)
            for (int i = 1; i < 8; i++) counts[round[i]]++;
        StringBuilder page = new StringBuilder("<html><body><table class=\"tbl_data_col\">");
        int all = rounds.size() * 7;
        for (int n = 1; n <= 45; n++)
            page.append(String.format("<tr><td>%d</td><td>%.1f%%</td><td>%d</td></tr>",
                    n, all == 0 ? 0.0 : 100.0 * counts[n] / all, counts[n]));
        return page.append("</table></body></html>").toString();
    }

    /** Four cells per round, newest first, for the latest ten rounds: its text, its six balls, its
     *  bonus ball and the sum of the six. */
    static String statByColor(List<int[]> rounds) {
        StringBuilder page = new StringBuilder("<html><body><table class=\"tbl_data_col\">");
        for (int[] round : rounds.subList(0, Math.min(10, rounds.size()))) {
            page.append("<tr><td>").append(round[0]).append("회</td><td>");
            int sum = 0;
            for (int i = 1; i < 7; i++) {
                page.append(ball(round[i]));
                sum += round[i];
            }
            page.append("</td><td>").append(ball(round[7])).append("</td><td>").append(sum).append("</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    private static String ball(int number) {
        return "<span class=\"ball_645\">" + number + "</span>";
    }
}
