package presenter;

public interface UploadCarPhotoPresenter extends presenter.MvpPresenter {
}
