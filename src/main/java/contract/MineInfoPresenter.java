package contract;

import java.io.File;

import app.base.BasePresenter2;
import app.ui.listener.FileCallback;

/**
 * The profile screen's avatar: load the saved one, pick a new one, upload it.
 */
public abstract class MineInfoPresenter extends BasePresenter2<FileCallback> {

    public abstract void refreshAvatar();

    public abstract void pickAvatar();

    public abstract void uploadAvatar(File file);
}
