// Stands in for the app's backend: the article paths.
package standin;

import java.util.List;
import java.util.Map;

class ArticlePaths implements StandInServer.Paths {

    @Override
    public Object handle(Store s, String path, Map<String, List<String>> p) {
        switch (path) {
        }
        return null;
    }
}
