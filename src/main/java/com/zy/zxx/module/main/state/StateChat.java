/*
 * Holds the chat state for one conversation as a reused single instance. onEnter reads the
 * conversation id and type from the incoming container, builds a ChatPresenter, starts the unread,
 * history and group-detail loads, and shows ScreenChat. doEnterState saves any unsent text as a
 * draft, stops the presenter and resets every field. The presenter reports back through the
 * ChatListener callbacks (showDraft, onNewMessage, onNewMessages, onError), which update the
 * shared messages list and pass results to the screen as numbered commands carried in Cargo
 * containers. handleCommand turns screen commands into sends, history loads, state changes and
 * scroll jumps, and the anchor, pivot and scrollIndex fields carry a pending jump from the unread
 * load to a later history load.
 */
package com.zy.zxx.module.main.state;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.manage.PushManager;
import com.zy.zxx.module.chat.ChatListener;
import com.zy.zxx.module.chat.ChatPresenter;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.ImageMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.chat.message.custom.BaseCustomElem;
import com.zy.zxx.module.chat.message.custom.DeleteSensitiveMsgElem;
import com.zy.zxx.module.chat.message.custom.GroupChatAtElem;
import com.zy.zxx.module.main.dialog.CoinReceiveDialog;
import com.zy.zxx.module.main.screen.chat.ScreenChat;
import com.zy.zxx.module.main.screen.chat.bean.NotificationChangeBean;
import com.zy.zxx.module.main.screen.groupmember.MemberItem;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.utils.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * @name StateChat
 * @package com.zy.zxx.module.main.state
 * @action 创建聊天界面所需要的信息
 */
public class StateChat extends State implements ChatListener {

    /**
     * Robust hot-patch hook: each method first asks PatchProxy whether a patch is registered for
     * its numbered entry and, if so, runs the patch instead of the body in the else branch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Created on the first getInstance call and reused afterwards, so field values survive between
     * visits unless doEnterState resets them.
     */
    private static StateChat instance;

    /**
     * Set only in onEnter when both keys 6 and 7 are present, and set to null in doEnterState;
     * most callers check it for null first.
     */
    protected ChatPresenter presenter;

    protected TIMConversationType conversationType;

    /**
     * Also used as the group id for the detail lookup, the member list, notification matching and
     * push cancelling.
     */
    protected String conversationId;

    /**
     * Filled from the first entry that loadGroupDetail's callback receives.
     */
    protected TIMGroupDetailInfo groupInfo;

    /**
     * Messages known to the screen, oldest first: onNewMessages inserts history at the front,
     * onNewMessage appends live messages, and onError and preprocessMessage delete entries. Case
     * 1507 reads the seq of the first and last entries as the loaded range.
     */
    protected List<Message> messages = new ArrayList<>();
    /**
     * @ mentions picked since the last send; attachAtElements turns those still present in the
     * outgoing text into custom elements and then empties the list.
     */
    protected List<GroupChatAtElem> atElements = new ArrayList<>();

    /**
     * anchorMessage is the last message of the unread batch and pivotMessage the first unread
     * message whose GROUP_CHAT_AT element names the current user id or the id -1;
     * setMessageAnchors sets both and case 1507 reads them.
     */
    protected TIMMessage anchorMessage = null;
    protected TIMMessage pivotMessage = null;

    /**
     * -1 means no pending jump; case 1507 sets it to 0 before loading older history so that
     * onNewMessages uses scrollIndex + 1 as the scroll target, after which it goes back to -1.
     */
    protected int scrollIndex = -1;

    public static int defaultMode = 1;

    public static StateChat getInstance() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7539, new Class[0], StateChat.class)) {
            return (StateChat)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7539, new Class[0], StateChat.class);
        } else {
            if (instance == null) {
                instance = new StateChat();
            }

            return instance;
        }
    }

    @Override
    public void doExitState(ICommandReceiver receiver, StateManager stateManager, State nextState, IContainer dataFromPrevious,
                                   IContainer dataToNext) {
        // When a patch is registered for entry 7540 it replaces the whole teardown below.
        if(PatchProxy.isSupport(new Object[]{receiver, stateManager, nextState, dataFromPrevious, dataToNext}, this, changeQuickRedirect, false, 7540, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{receiver, stateManager, nextState, dataFromPrevious, dataToNext}, this, changeQuickRedirect, false, 7540, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE);
        } else {
            // Runs when leaving this state: it first pulls the screen's current values into save,
            // and if key 12 holds text it is wrapped in a TextMessage and stored as the
            // conversation draft.
            Cargo save = Cargo.create();
            sendResult(receiver, null, save, false);
            if(save.containsKey(12) && presenter != null){
                String text = (String) save.get(12);
                TextMessage draft = new TextMessage(text);
                presenter.saveDraft(draft.getMessage());
            }

            // Order matters: the draft is saved through the presenter before it is stopped and
            // dropped. Every field then returns to its initial value so the single instance starts
            // clean on the next onEnter.
            if (presenter != null) {
                presenter.stop();
            }
            presenter = null;
            conversationId = null;
            conversationType = null;
            messages.clear();
            atElements.clear();
            groupInfo = null;
            anchorMessage = null;
            pivotMessage = null;
            scrollIndex = -1;

        }
    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager stateManager, State prevState, IContainer dataFromPrevious,
                           IContainer dataToNext) {
        if(PatchProxy.isSupport(new Object[]{receiver, stateManager, prevState, dataFromPrevious, dataToNext}, this, changeQuickRedirect, false, 7541, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{receiver, stateManager, prevState, dataFromPrevious, dataToNext}, this, changeQuickRedirect, false, 7541, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE);
        } else {
            // Needs both key 6 (conversation id) and key 7 (TIMConversationType); if either is
            // missing finish is called, and ScreenChat is still shown below.
            if (dataFromPrevious != null && dataFromPrevious.containsKey(6) && dataFromPrevious.containsKey(7)) {
                conversationId = (String) dataFromPrevious.get(6);
                conversationType = (TIMConversationType) dataFromPrevious.get(7);
                presenter = new ChatPresenter(this, conversationId, conversationType);

                //获取最后一条消息和群公告1008 1009
                loadUnreadMessages();
                // loadUnreadMessages is called before start and the history load; its callback
                // later sets the anchors that case 1507 depends on.
                presenter.start();

                presenter.loadLatestHistory(null);
                loadGroupDetail();
                // registerPushRoom cancels the push notification for this group, and
                // refreshConversation posts command 20 with this conversation.
                registerPushRoom();
                refreshConversation();
            } else {
                exit();
            }

            openScreen(ScreenChat.class);
        }
    }

    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager stateManager, State nextState, IContainer dataFromPrevious,
                           IContainer dataToNext) {

    }

    @Override
    public void doResumeState(ICommandReceiver receiver, StateManager stateManager, State prevState, IContainer dataFromPrevious,
                            IContainer dataToNext) {
        if(PatchProxy.isSupport(new Object[]{receiver, stateManager, prevState, dataFromPrevious, dataToNext}, this, changeQuickRedirect, false, 7542, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{receiver, stateManager, prevState, dataFromPrevious, dataToNext}, this, changeQuickRedirect, false, 7542, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE);
        } else {
            // Only acts when coming back from StateGroupMember: it sends 1006 to the receiver and,
            // if a member was picked under key 4, inserts that member's @ mention without the
            // leading symbol.
            if (prevState != null && prevState instanceof StateGroupMember) {
                if (receiver != null) {
                    receiver.receiveCommand(1006, null, null);
                }

                if (dataFromPrevious != null && dataFromPrevious.containsKey(4)) {
                    MemberItem target = (MemberItem) dataFromPrevious.get(4);
                    atMember(target);
                }
            }

        }
    }

    @Override
    public boolean handleCommand(ICommandReceiver receiver, final StateManager stateManager, int aCode, IContainer pData,
                                 IContainer prevPData) {
        Object[] args = new Object[]{receiver, stateManager, Integer.valueOf(aCode), pData, prevPData};
        boolean isStatic = false;
        if(PatchProxy.isSupport(args, this, changeQuickRedirect, isStatic, 7543, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{receiver, stateManager, Integer.valueOf(aCode), pData, prevPData}, this, changeQuickRedirect, false, 7543, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE)).booleanValue();
        } else {
            // Handled codes keep isHandle true; codes that end with it false are passed to
            // State.handleCommand at the end.
            boolean isHandle = true;
            switch(aCode) {
                // Send: the TIMMessage under key 8 first gets the pending @ mentions appended as
                // custom elements, then goes to the presenter; without key 8 nothing is sent.
                case 1501:
                    TIMMessage msg = null;
                    if (pData != null && pData.containsKey(8)) {
                        msg = (TIMMessage) pData.get(8);
                        attachAtElements(msg);
                        if (presenter != null) {
                            presenter.sendMessage(msg);
                        }
                    }
                    break;
                case 1500:
                    TIMMessage anchor = null;
                    // Passes the TIMMessage under key 8, or null when the key is missing, to
                    // loadLatestHistory.
                    if (pData != null && pData.containsKey(8)) {
                        anchor = (TIMMessage) pData.get(8);
                    }

                    if (presenter != null) {
                        presenter.loadLatestHistory(anchor);
                    }
                    break;
                case 1504://群成员
                    // The member list gets this conversation id under key 33; toNext2 is cleared
                    // after enterState returns, so its values are only there during that call.
                    Cargo toNext2 = Cargo.create();
                    toNext2.put(33, conversationId);
                    stateManager.switchTo(StateGroupMember.getInstance(), toNext2, prevPData);
                    toNext2.clear();
                    break;
                case 1505:
                    if (presenter != null) {
                        // Uses the presenter's conversation peer rather than conversationId, and
                        // does nothing when there is no presenter.
                        Cargo toNext = Cargo.create();
                        toNext.put(33, presenter.getConversation().getPeer());
                        stateManager.switchTo(StateGroupDetail.getInstance(), toNext, null);
                        toNext.clear();
                    }
                    break;
                case 1506:
                    // Needs the member id under key 35 and the name under key 36; unlike the
                    // onResume path, this mention keeps its @ symbol.
                    if (pData != null && pData.containsKey(35) && pData.containsKey(36)) {
                        if (receiver != null) {
                            receiver.receiveCommand(1006, null, null);
                        }

                        String memberName = (String) pData.get(36);
                        String members = (String) pData.get(35);
                        addAtMention(memberName, members, true);
                    }
                    break;
                case 0:
                    try {
                        File compress;
                        // Image send: a missing or empty file and anything above 10 MB (1024 *
                        // 1024 * 10 = 10485760 bytes) is rejected with a toast. Otherwise the
                        // image is compressed into a new jpg and only the compressed copy is sent.
                        File file = (File) pData.get(5);
                        if (!file.exists() || file.length() <= 0) {
                            sendCommand("图片不存在，发送失败");
                            break;
                        } else if (file.length() > 1024 * 1024 * 10) {
                            sendCommand("图片过大，发送失败");
                            break;
                        } else {
                            // The name is a random 0–999 prefix plus the current millis, for
                            // example 417_<millis>.jpg, placed in the image directory.
                            compress = FileUtil.createFile(FileUtil.Path.imageDir + new Random().nextInt(1000) + "_" + System.currentTimeMillis() + ".jpg");
                            if(BitmapUtil.compressFile(file, compress, false)){
                                ImageMessage message = new ImageMessage(compress.getPath(), false);
                                if (presenter != null) {
                                    presenter.sendMessage(message.getMessage());
                                }
                            }else{
                                sendCommand("图片压缩失败，请重新发送");
                            }
                            break;
                        }
                    } catch (Exception e) {
                        // 异常时不做处理
                    }
                    break;
                case 1:
                    try {
                        // File send: the same 10 MB limit applies, but there is no empty-file
                        // check. Each break inside the try leaves the switch.
                        File file = (File) pData.get(5);
                        String path = file.getPath();
                        if (file.exists()) {
                            if (file.length() > 1024 * 1024 * 10) {
                                sendCommand("文件过大，发送失败");
                                break;
                            }else{
                                TIMMessage fileMessage = new TIMMessage();
                                TIMFileElem fileElem = new TIMFileElem();
                                fileElem.setPath(path);
                                // Takes the text after the last '/', so a/b/report.pdf gives
                                // report.pdf; a path with no '/' is used whole because lastIndexOf
                                // returns -1.
                                fileElem.setFileName(path.substring(path.lastIndexOf("/") + 1));//传入文件名称
                                fileMessage.addElement(fileElem);
                                if (presenter != null) {
                                    presenter.sendMessage(fileMessage);
                                }
                                break;
                            }
                        }else{
                            sendCommand("文件不存在，发送失败");
                        }
                        break;
                    } catch (Exception e) {
                        // 异常时不做处理
                    }
                    break;
                case 9:
                    // Forwards the notification change to the screen as 1011 only when its group
                    // id equals this conversation id.
                    if (pData != null && pData.containsKey(4)) {
                        NotificationChangeBean bean = (NotificationChangeBean) pData.get(4);
                        if (bean != null && bean.getGroupId() != null) {
                            if (bean.getGroupId().equals(conversationId)) {
                                receiver.receiveCommand(1011, pData, prevPData);
                            }
                        }
                    }
                    break;
                case 1502:
                    // Hands pData on unchanged, so the image viewer reads whatever keys the screen
                    // put in.
                    stateManager.switchTo(StateImageViewer.getInstance(), pData, prevPData);
                    break;
                case 1507:
                    // Jump to the saved position. pivotMessage takes priority over anchorMessage.
                    // With first seq 100, last 150 and anchor seq 90, the anchor is older than
                    // anything loaded, so scrollIndex becomes 0 and 100 - 90 = 10 older messages
                    // are requested. With anchor seq 120, 1010 is posted with offset 20 under key
                    // 47 to scroll in place. An anchor seq of 0 or above 150 does nothing, and an
                    // empty list leaves the command unhandled.
                    if (messages != null && !messages.isEmpty()) {
                        long firstVisible = messages.get(0).getMessage().getSeq();
                        long lastVisible = messages.get(messages.size() - 1).getMessage().getSeq();
                        long anchorSeq = 0L;
                        if (pivotMessage != null) {
                            anchorSeq = pivotMessage.getSeq();
                        } else if (anchorMessage != null) {
                            anchorSeq = anchorMessage.getSeq();
                        }

                        if (anchorSeq != 0L && anchorSeq <= lastVisible) {

                            if (anchorSeq < firstVisible) {
                                scrollIndex = 0;
                                if (presenter != null) {
                                    // loadHistory is always given anchorMessage, even when
                                    // anchorSeq came from pivotMessage.
                                    presenter.loadHistory(anchorMessage, (int) (firstVisible - anchorSeq));
                                }
                            } else {
                                Cargo toNext1 = Cargo.create();
                                toNext1.put(47, (int) (anchorSeq - firstVisible));
                                this.sendCommand(1010, toNext1, null);
                                toNext1.clear();
                            }
                        }
                    } else {
                        isHandle = false;
                    }
                    break;
                case 3000:
                case 3001:
                    loadGroupDetail();
                    break;
                case 3002:
                    // Sends 1012 to the screen; by running on into default, the command is still
                    // reported unhandled, so super.handleCommand runs too.
                    if (receiver != null) {
                        receiver.receiveCommand(1012, null, null);
                    }
                    // 继续交给父类处理
                default:
                    isHandle = false;
            }

            // Short-circuit: the parent only sees codes this switch did not handle.
            return isHandle || super.handleCommand(receiver, stateManager, aCode, pData, prevPData);
        }
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        if(PatchProxy.isSupport(new Object[]{draft}, this, changeQuickRedirect, false, 7544, new Class[]{TIMMessageDraft.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{draft}, this, changeQuickRedirect, false, 7544, new Class[]{TIMMessageDraft.class}, Void.TYPE);
        } else {
            // Sends the presenter's draft to the screen as 1002 under key 12, the same key
            // doEnterState reads back when leaving.
            if (receiver != null) {
                Cargo data = Cargo.create();
                data.put(12, draft);
                receiver.receiveCommand(1002, data, null);
                data.clear();
            }
        }
    }

    @Override
    public void onNewMessage(@Nullable Message message) {
        if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7545, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 7545, new Class[]{Message.class}, Void.TYPE);
        } else {
            if (receiver == null) {
                return;
            }
            // preprocessMessage runs before the hidden check, so a sensitive-content notice
            // deletes its target even if the notice itself is hidden.
            preprocessMessage(message);
            // A hidden message only produces 1004. A visible one is appended and sent as 1001 only
            // when the conversation is not C2C and its peer equals conversationId. The coin check
            // runs for every visible message, whatever conversation it came from.
            if (this.isHidden(message)) {
                receiver.receiveCommand(1004, null, null);
            } else {
                if (!(message.getMessage().getConversation().getType() == TIMConversationType.C2C) && message.getMessage().getConversation().getPeer().equals(conversationId)) {
                    messages.add(message);
                    Cargo data = Cargo.create();
                    data.put(8, message);
                    receiver.receiveCommand(1001, data, null);
                    data.clear();
                }
                handleCoinMessage(message);
            }

        }
    }

    public void handleCoinMessage(@Nullable Message message) {
        if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7546, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 7546, new Class[]{Message.class}, Void.TYPE);
        } else {
            // For a SEND_COIN custom message, shows CoinReceiveDialog with the payload under key 4
            // and the message timestamp under key 31, then marks the conversation read through the
            // presenter, which must be non-null here.
            if (message instanceof CustomMessage) {
                CustomMessage cm = (CustomMessage) message;
                if (cm.getType() == CustomMessage.CustomType.SEND_COIN) {
                    Cargo data = Cargo.create();
                    data.put(4, cm.getData());
                    data.put(31, cm.getMessage().timestamp());
                    this.closeScreen(CoinReceiveDialog.class, data);
                    presenter.getConversation().setReadMessage();
                }
            }

        }
    }

    @Override
    public void onNewMessages(List<Message> aMessages) {
        if(PatchProxy.isSupport(new Object[]{aMessages}, this, changeQuickRedirect, false, 7548, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{aMessages}, this, changeQuickRedirect, false, 7548, new Class[]{List.class}, Void.TYPE);
        } else {
            // Each visible message is inserted at index 0, so the batch ends up reversed at the
            // front of messages: [A, B, C] becomes C, B, A followed by the earlier entries.
            if (aMessages != null && !aMessages.isEmpty()) {
                int count = 0;

                int i;
                for (i = 0; i < aMessages.size(); ++i) {
                    Message message = aMessages.get(i);
                    if (!this.isHidden(message)) {
                        ++count;
                        // Every visible message except the batch's last gets its show time
                        // computed against the next element in the batch, even if that element is
                        // hidden.
                        if (i != aMessages.size() - 1) {
                            message.updateShowTime(aMessages.get(i + 1).getMessage());
                            messages.add(0, message);
                        } else {
                            messages.add(0, message);
                        }
                    }
                }

                Cargo data = Cargo.create();
                data.put(10, messages);
                // When a 1507 jump is pending, the target is scrollIndex + 1 and the flag is
                // cleared. Otherwise it is count - 1, so 3 visible messages give 2 and an
                // all-hidden batch gives -1.
                if (scrollIndex != -1) {
                    data.put(11, scrollIndex + 1);
                    scrollIndex = -1;
                } else {
                    data.put(11, count - 1);
                }

                this.sendCommand(1000, data, null);
                data.clear();
            }

        }
    }

    @Override
    public void onError(int i, String s, IContainer iContainer) {
        if(PatchProxy.isSupport(new Object[]{i, s, iContainer}, this, changeQuickRedirect, false, 7549, new Class[]{Integer.TYPE, String.class, IContainer.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i), s, iContainer}, this, changeQuickRedirect, false, 7549, new Class[]{Integer.TYPE, String.class, IContainer.class}, Void.TYPE);
        } else {
            // For code 10017 with the failed TIMMessage under key 76, every entry matching both
            // seq and unique id is removed from the SDK and from the list. The list is then
            // reposted with its last index as the scroll target.
            if (i == 10017 && iContainer != null && iContainer.containsKey(76)) {
                TIMMessage targetMessage = (TIMMessage) iContainer.get(76);
                Iterator iter = messages.iterator();

                while (iter.hasNext()) {
                    Message next = (Message) iter.next();
                    if (next.getMessage().getSeq() == targetMessage.getSeq() && next.getMessage().getMsgUniqueId() == targetMessage.getMsgUniqueId()) {
                        next.getMessage().remove();
                        // Iterator.remove keeps the loop valid while entries are deleted.
                        iter.remove();
                    }
                }

                Cargo data = Cargo.create();
                data.put(10, messages);
                data.put(11, messages.size() - 1);
                this.sendCommand(1000, data, null);
                data.clear();
            }

            // Every error, 10017 included, is then passed on through postMessageWithData.
            this.postMessageWithData(i, s, iContainer);
        }

    }

    private void setMessageAnchors(int sizeBefore, TIMMessage anchor, TIMMessage pivot) {
        if(PatchProxy.isSupport(new Object[]{sizeBefore, anchor, pivot}, this, changeQuickRedirect, false, 7550, new Class[]{Integer.TYPE, TIMMessage.class, TIMMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{sizeBefore, anchor, pivot}, this, changeQuickRedirect, false, 7550, new Class[]{Integer.TYPE, TIMMessage.class, TIMMessage.class}, Void.TYPE);
        } else {
            // A pivot posts 1009 with its unique id under key 48. Without a pivot, 1008 is posted
            // with the anchor's id and the unread count under key 29, but only for more than 7
            // unread: 8 posts 1008, 7 posts nothing.
            anchorMessage = anchor;
            pivotMessage = pivot;
            Cargo data = Cargo.create();
            if (pivot != null) {
                data.put(48, pivot.getMsgUniqueId());
                this.sendCommand(1009, data, null);
            } else if (sizeBefore > 7 && anchor != null) {
                data.put(48, anchor.getMsgUniqueId());
                data.put(29, sizeBefore);
                this.sendCommand(1008, data, null);
            }

            data.clear();
        }
    }

    private void loadGroupDetail() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7551, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7551, new Class[0], Void.TYPE);
        } else {
            // Looks up group details for this conversation id. The callback stores the first
            // result, passes its name to the presenter when one exists, and sends the info to the
            // screen as 1007 under key 4.
            TIMGroupManager.getInstance().getGroupDetailInfo(Arrays.asList(conversationId), new SszValueCallBack() {
                @Override
                public void onSuccess(Object o) {
                    onGroupDetailLoaded((List) o);
                }

                public void onGroupDetailLoaded(List<TIMGroupDetailInfo> infos) {
                    if(PatchProxy.isSupport(new Object[]{infos}, this, changeQuickRedirect, false, 7564, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{infos}, this, changeQuickRedirect, false, 7564, new Class[]{List.class}, Void.TYPE);
                    } else {
                        // super.onSuccess runs first; a null or empty list then leaves groupInfo
                        // as it was.
                        super.onSuccess(infos);
                        if (infos != null && !infos.isEmpty()) {
                            groupInfo = infos.get(0);
                            if (presenter != null) {
                                presenter.setGroupName(groupInfo.getGroupName());
                            }

                            Cargo data = Cargo.create();
                            data.put(4, groupInfo);
                            if (receiver != null) {
                                receiver.receiveCommand(1007, data, null);
                            }

                            data.clear();
                        }

                    }
                }
            });
        }
    }

    public void preprocessMessage(Message message) {
        if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7552, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 7552, new Class[]{Message.class}, Void.TYPE);
        } else {
            if (message == null) {
                return;
            }
            // For a custom element of type GROUP_CHAT_AT, compares the mentioned user id with the
            // current user id and with the id -1.
            if (message.getMessage() != null) {
                TIMMessage m = message.getMessage();

                for (int i = 0; i < m.getElementCount(); i++) {
                    TIMElem elem = m.getElement(i);
                    if (elem instanceof TIMCustomElem) {
                        CustomMessage msg = new CustomMessage((TIMCustomElem) elem);
                        if (msg.getType() == CustomMessage.CustomType.GROUP_CHAT_AT) {
                            GroupChatAtElem elm = (GroupChatAtElem) msg.getData();
                            if (String.valueOf(elm.getUserId()).equals(StorageService.getInstance().getUserPreferences().getUserId()) || String.valueOf(elm.getUserId()).equals("-1")) {
                            }
                        }
                    }
                }
            }
            // For a MAKE_SENSITIVE custom message with data, looks in messages for the entry whose
            // seq equals msg_seq and whose sender equals im_id. That message is removed from the
            // SDK, and the notice is posted as 1182 under key 8.
            if (message != null && message instanceof CustomMessage) {
                CustomMessage cMmessage = (CustomMessage) message;
                if (cMmessage.getType() == CustomMessage.CustomType.MAKE_SENSITIVE) {
                    if (cMmessage.getData() != null) {
                        //敏感内容
                        long msg_seq = ((DeleteSensitiveMsgElem) cMmessage.getData()).getMsg_seq();//群消息服务端唯一标识
                        String id = ((DeleteSensitiveMsgElem) cMmessage.getData()).getIm_id();      //真正id
                        String title = ((DeleteSensitiveMsgElem) cMmessage.getData()).getCommon_tips().getTitle();      //标题
                        String contnet = ((DeleteSensitiveMsgElem) cMmessage.getData()).getCommon_tips().getContent();  //内容
                        String desc = ((DeleteSensitiveMsgElem) cMmessage.getData()).getCommon_tips().getDesc();        //扩展字方

                        int i = -1;

                        for (Message msg : messages) {
                            if (msg_seq == msg.getMessage().getSeq() && msg.getMessage().getSender().equals(id)) {
                                msg.getMessage().remove();
                                i = messages.indexOf(msg);
                            }
                        }
                        // The list removal happens after the for-each loop, because removing
                        // inside it would break the iteration.
                        if (i != -1) {
                            messages.remove(i);
                        }
                        Cargo data = Cargo.create();
                        data.put(8, message);
                        this.sendCommand(1182, data, null);
                    }
                }
            }

        }
    }

    public boolean isHidden(Message message) {
        if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7553, new Class[]{Message.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 7553, new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
        } else if (message != null && message.getMessage().status() != TIMMessageStatus.HasDeleted) {
            if (message instanceof CustomMessage) {
                return !((CustomMessage) message).isDisplay();
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private void atMember(MemberItem item) {
        if(PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 7554, new Class[]{MemberItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{item}, this, changeQuickRedirect, false, 7554, new Class[]{MemberItem.class}, Void.TYPE);
        } else {
            // Mentions chosen from the member list are shown without their leading symbol.
            addAtMention(item.getName(), item.getMemberId(), false);
        }
    }

    private void addAtMention(String memberName, String memberId, boolean showSymbol) {
        if(PatchProxy.isSupport(new Object[]{memberName, memberId, Byte.valueOf(showSymbol? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 7555, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{memberName, memberId, Byte.valueOf(showSymbol? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 7555, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            try {
                // Builds the mention text "@name " and a numeric member id after stripping both IM
                // prefixes. An id that is not a number after stripping makes Integer.valueOf
                // throw, and the catch below skips the mention.
                GroupChatAtElem atElem = new GroupChatAtElem(String.format("@%s ", new Object[]{memberName}), Integer.valueOf(memberId.replace(ConstDef.imtPrefix, "").replace(ConstDef.imPrefix, "")));
                this.atElements.add(atElem);
                String atDesc = atElem.getAtDesc();
                // Without the symbol, the first character is dropped from the description, so
                // "@Tom " reaches the screen as "Tom " via command 1005 under key 32.
                if (!showSymbol) {
                    atDesc = atDesc.substring(1, atDesc.length());
                }

                Cargo data = Cargo.create();
                data.put(32, atDesc);
                if (this.receiver != null) {
                    this.receiver.receiveCommand(1005, data, null);
                }

                data.clear();
            } catch (Exception e) {
                ;
            }

        }
    }

    private void attachAtElements(TIMMessage message) {
        if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7556, new Class[]{TIMMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 7556, new Class[]{TIMMessage.class}, Void.TYPE);
        } else if (message != null && !this.atElements.isEmpty()) {
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem instanceof TIMTextElem) {
                    String s = ((TIMTextElem) elem).getText();
                    Iterator iterator = this.atElements.iterator();

                    while (iterator.hasNext()) {
                        GroupChatAtElem atElem = (GroupChatAtElem) iterator.next();
                        if (s.contains(atElem.getAtDesc())) {
                            BaseCustomElem customElem = new BaseCustomElem(CustomMessage.CustomType.GROUP_CHAT_AT.getValue(), false, atElem);
                            TIMCustomElem customMessageElem = new TIMCustomElem();
                            customMessageElem.setData((new Gson()).toJson(customElem).getBytes());
                            customMessageElem.setDesc(atElem.getAtDesc());
                            message.addElement(customMessageElem);
                        }
                    }

                    // Cleared after that first text element, so mentions deleted from the text are
                    // dropped. A message without a text element leaves the list for the next send.
                    this.atElements.clear();
                    return;
                }
            }

        }
    }

    private void loadUnreadMessages() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7557, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7557, new Class[0], Void.TYPE);
        } else {
            if (presenter == null) {
                return;
            }

            int numUnread = (int) presenter.getConversation().getUnreadMessageNum();
            // Only group conversations with 1 to 200 unread messages fetch that many messages
            // here; others set no anchors.
            if (numUnread <= 200 && numUnread > 0 && presenter.getConversation().getType() == TIMConversationType.Group) {

                presenter.getConversation().getMessage(numUnread, null, new SszValueCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        onHistoryLoaded((List) o);
                    }

                    public void onHistoryLoaded(List<TIMMessage> items) {
                        if(PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 7565, new Class[]{List.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{items}, this, changeQuickRedirect, false, 7565, new Class[]{List.class}, Void.TYPE);
                        } else {
                            super.onSuccess(items);
                            if (items.size() < 1) {
                                return;
                            }
                            TIMMessage firstAtMessage = null;
                            NotificationChangeBean bean = null;
                            for (int i = 0; i < items.size(); ++i) {
                                TIMMessage item = items.get(i);
                                // Single-element messages are checked for group tips. Only the
                                // first parsed notice is kept, stored under its group id and sent
                                // as 1011. If parsing returns null, bean stays null and a later
                                // tip is tried.
                                if (item.getElementCount() == 1) {
                                    if (item.getElement(0).getType() == TIMElemType.GroupTips && bean == null) {
                                        bean = NotificationChangeBean.fromGroupTips((TIMGroupTipsElem) item.getElement(0), item.timestamp());
                                        if (bean != null) {
                                            StorageService.getInstance().getPersonPreferences().put(bean.getGroupId(), bean);
                                        }
                                        if (receiver != null) {
                                            Cargo data = Cargo.create();
                                            data.put(4, bean);
                                            receiver.receiveCommand(1011, data, null);
                                            data.clear();
                                        }
                                    }
                                } else if (item.getElementCount() > 1) {
                                    for (int j = 0; j < item.getElementCount(); ++j) {
                                        TIMElem elem = item.getElement(j);
                                        if (elem instanceof TIMCustomElem) {
                                            CustomMessage message = new CustomMessage((TIMCustomElem) elem);
                                            if (message.getType() == CustomMessage.CustomType.GROUP_CHAT_AT) {
                                                GroupChatAtElem element = (GroupChatAtElem) message.getData();
                                                // The first GROUP_CHAT_AT element that names the
                                                // current user id or -1 makes this message the
                                                // pivot; later mentions are ignored.
                                                if (firstAtMessage == null && (String.valueOf(element.getUserId()).equals(StorageService.getInstance().getUserPreferences().getUserId()) || String.valueOf(element.getUserId()).equals("-1"))) {
                                                    firstAtMessage = item;
                                                }
                                                // Stops after the first GROUP_CHAT_AT element of a
                                                // message, whether or not it named this user.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The last fetched item becomes the anchor, and the unread count from
                            // the enclosing method decides whether 1008 is posted.
                            StateChat.this.setMessageAnchors(numUnread, items.get(items.size() - 1), firstAtMessage);
                        }
                    }
                });
            }
        }
    }

    private void refreshConversation() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7558, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7558, new Class[0], Void.TYPE);
        } else if (presenter == null) {
        } else {
            // Posts command 20 with a one-element list holding the presenter's conversation under
            // key 37.
            Cargo toNext = Cargo.create();
            toNext.put(37, Arrays.asList(new TIMConversation[]{presenter.getConversation()}));
            this.sendCommand(20, toNext, null);
            toNext.clear();
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    private void registerPushRoom() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0], Void.TYPE);
        } else {
            try {
                // Strips the "publicroom1_" prefix to get a numeric id, so "publicroom1_42" gives
                // 42, and cancels that notification. An id that is not a number after stripping
                // throws, and the catch ignores it.
                int groupId = Integer.valueOf(conversationId.replace("publicroom1_", ""));
                PushManager.getInstance().cancelNotification(groupId);
            } catch (Exception e) {
                ;
            }

        }
    }


}
