// Stand-in (stubs/) for the movie-info service: videos, credits, cast and images.
package server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the movie-info service (res/values/config.xml movie_info_url and
 * movie_image_base_url), the TMDB-style paths that IptvApi.getTmdbVideo, getMovieCredits and
 * getCast reach by URL: /3/movie/{id}/videos, /3/movie/{id}/credits,
 * /3/person/{id}/movie_credits (api_key and language are taken and not checked), and pictures
 * under /images/ (a small PNG). A movie's cast and a person's filmography are both computed from
 * movie_info.json (movies with their cast by person id, people). See stubs/data/README.md.
 */
public final class MovieInfoServer extends StubServer {
    private static final Pattern MOVIE = Pattern.compile("/3/movie/(\\d+)/(videos|credits)");
    private static final Pattern PERSON = Pattern.compile("/3/person/(\\d+)/movie_credits");

    private final List<Map<String, Object>> movies;
    private final List<Map<String, Object>> people;

    public MovieInfoServer(File dataDir) throws IOException {
        super("movie-info", dataDir);
        Map<String, Object> data = readData("movie_info.json");
        movies = Json.list(data, "movies");
        people = Json.list(data, "people");
    }

    @Override
    Reply answer(Request req, String path, Map<String, String> q) {
        // Any name under /images/ gets a generated 16 × 16 one-colour PNG, whether or not such a
        // picture exists, unlike the real image service, which serves only stored images.
        if (path.startsWith("/images/") && path.length() > "/images/".length()) {
            return bytes("image/png", MediaFiles.png(path.substring(path.lastIndexOf('/'))));
        }
        Matcher m = MOVIE.matcher(path);
        if (m.matches()) {
            Map<String, Object> movie = byId(movies, m.group(1));
            if (movie == null) {
                return missing();
            }
            return json(200, m.group(2).equals("videos") ? videos(movie) : credits(movie));
        }
        m = PERSON.matcher(path);
        if (m.matches()) {
            Map<String, Object> person = byId(people, m.group(1));
            return person == null ? missing() : json(200, filmography(person));
        }
        return missing();
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) {
            if (id.equals(Json.str(item.get("id")))) {
                return item;
            }
        }
        return null;
    }

    private static Reply missing() {
        return json(404, Json.of("success", Boolean.FALSE, "status_code", 34L,
                "status_message", "The resource you requested could not be found."));
    }

    private static Map<String, Object> videos(Map<String, Object> movie) {
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> v : Json.list(movie, "videos")) {
            // Every video here is reported as en/US, size 1080 and official, whatever the data
            // holds, unlike TMDB, which gives each video's own values.
            results.add(Json.of(
                    "iso_639_1", "en",
                    "iso_3166_1", "US",
                    "name", Json.str(v, "name", ""),
                    "key", Json.str(v, "key", ""),
                    "site", Json.str(v, "site", "YouTube"),
                    "size", 1080L,
                    "type", Json.str(v, "type", "Trailer"),
                    "official", Boolean.TRUE,
                    "id", Json.str(movie.get("id")) + "-" + Json.str(v, "key", "")));
        }
        return Json.of("id", Json.num(movie, "id", 0), "results", results);
    }

    /** The movie's cast: each cast entry's person, in the data's order. */
    private Map<String, Object> credits(Map<String, Object> movie) {
        List<Object> cast = new ArrayList<>();
        int order = 0;
        for (Map<String, Object> c : Json.list(movie, "cast")) {
            Map<String, Object> person = byId(people, Json.str(c.get("person")));
            if (person == null) {
                continue;
            }
            cast.add(Json.of(
                    "adult", Boolean.FALSE,
                    "id", Json.num(person, "id", 0),
                    "known_for_department", Json.str(person, "known_for_department", "Acting"),
                    "name", Json.str(person, "name", ""),
                    "original_name", Json.str(person, "name", ""),
                    "profile_path", Json.str(person, "profile_path", null),
                    "character", Json.str(c, "character", ""),
                    "credit_id", Json.str(movie.get("id")) + "-" + Json.str(person.get("id")),
                    "order", (long) order++));
        }
        // Crew is always an empty list in this stub, unlike TMDB, which lists a movie's crew
        // members.
        return Json.of("id", Json.num(movie, "id", 0), "cast", cast, "crew", new ArrayList<>());
    }

    /** The person's movies: every movie whose cast names them. */
    private Map<String, Object> filmography(Map<String, Object> person) {
        String id = Json.str(person.get("id"));
        List<Object> cast = new ArrayList<>();
        for (Map<String, Object> movie : movies) {
            for (Map<String, Object> c : Json.list(movie, "cast")) {
                if (id.equals(Json.str(c.get("person")))) {
                    cast.add(Json.of(
                            "adult", Boolean.FALSE,
                            "id", Json.num(movie, "id", 0),
                            "title", Json.str(movie, "title", ""),
                            "original_title", Json.str(movie, "title", ""),
                            "poster_path", Json.str(movie, "poster_path", null),
                            "release_date", Json.str(movie, "release_date", ""),
                            "character", Json.str(c, "character", ""),
                            "credit_id", Json.str(movie.get("id")) + "-" + id));
                }
            }
        }
        // A person's crew credits are always empty here as well.
        return Json.of("id", Json.num(person, "id", 0), "cast", cast, "crew", new ArrayList<>());
    }
}
