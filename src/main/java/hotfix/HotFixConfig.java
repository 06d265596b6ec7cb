/*
 * Settings for HotFixManager, filled in only through the nested Builder since the constructor is
 * private. build requires a patch loader and a URL resolver and throws PatchConfigException when
 * either is missing; listener and debug are optional.
 */
package hotfix;

import app.hotfix.api.PatchLoader;
import app.hotfix.api.PatchResultCallback;
import app.hotfix.api.PatchUrlResolver;

import exceptions.PatchConfigException;

public class HotFixConfig {
    PatchLoader hotFix;
    PatchUrlResolver downloader;
    PatchResultCallback listener;
    boolean debug;

    private HotFixConfig() {
    }

    public static class Builder {

        /**
         * Each builder owns one config that build returns as is, so setters called on the same
         * builder afterwards change the config already returned.
         */
        HotFixConfig config = new HotFixConfig();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder downloader(PatchUrlResolver downloader) {
            this.config.downloader = downloader;
            return this;
        }

        public Builder hotFix(PatchLoader hotFix) {
            this.config.hotFix = hotFix;
            return this;
        }

        public Builder listener(PatchResultCallback listener) {
            this.config.listener = listener;
            return this;
        }

        public Builder debug(boolean debug) {
            this.config.debug = debug;
            return this;
        }

        public HotFixConfig build() {
            if (config.hotFix == null) {
                throw new PatchConfigException("hotFix is null");
            }
            if (config.downloader == null) {
                throw new PatchConfigException("downloader is null");
            }
            return config;
        }
    }
}
