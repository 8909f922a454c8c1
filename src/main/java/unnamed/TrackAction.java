package unnamed;

/** Actions on the room-status screen, the offline-order dialogs and the order detail (see {@link Tracker}). */
public enum TrackAction {
    AutoSendPassword, AutoSendPasswordConfirm, CheckIn, CheckOut, Clean, DatePicker, Delete, EditUnitInstance,
    EditUnitInstanceClose, EditUnitInstanceOpen, ExportDetail, GoBack, LockManagement, MoreAction, NewOrder,
    OrderDetail, RoomName, Save, SelectRoomType
}
