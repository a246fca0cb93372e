/*
 * Lets the user pick a folder from a tree built over the config's root paths. A caller builds the
 * launch Intent with createIntent and reads the answer back with obtainResult. onCreate wraps all
 * roots in one titled FileNode, and every tap goes through select, which keeps selectedFolder and
 * the OK button in step. config and selectedFolder are package-visible so that the nodes and
 * listeners handed this activity can read them.
 */
package yuku.filechooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import yuku.treeview.TreeListAdapter;

/**
 * Shows the config's roots as a tree of folders. A tap selects and opens a folder, OK returns it, a
 * long press makes a new folder in it.
 */
public class FolderChooserActivity extends Activity {
   public static final String EXTRA_CONFIG = "config";
   public static final String EXTRA_RESULT = "result";

   FolderChooserConfig config;
   File selectedFolder;

   private TextView lPath;
   private Button bOk;

   public static Intent createIntent(Context context, FolderChooserConfig config) {
      return new Intent(context, FolderChooserActivity.class).putExtra(EXTRA_CONFIG, config);
   }

   public static FolderChooserResult obtainResult(Intent data) {
      return data.getParcelableExtra(EXTRA_RESULT);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The activity must be started with EXTRA_CONFIG, as createIntent does, because config is
      // used at once.
      config = getIntent().getParcelableExtra(EXTRA_CONFIG);
      setTitle(config.title);
      setContentView(Layouts.filechooser_activity_folderchooser);

      ListView tree = (ListView) findViewById(Ids.filechooser_tree);
      lPath = (TextView) findViewById(Ids.filechooser_lPath);
      bOk = (Button) findViewById(Ids.filechooser_bOk);

      File[] roots = new File[config.roots.size()];
      for (int i = 0; i < roots.length; i++) {
         roots[i] = new File(config.roots.get(i));
      }
      // A single top node holds all roots under the title and starts expanded, so the roots show
      // without a tap.
      FileNode root = new FileNode(this, config.title, roots);
      root.setExpanded(true);
      tree.setAdapter(new TreeListAdapter(root));

      tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FileNode node = (FileNode) parent.getItemAtPosition(position);
            // Selection comes before the toggle, so a tap on an open folder collapses it yet keeps
            // it selected.
            select(node.getFile());
            node.setExpanded(!node.isExpanded());
         }
      });
      tree.setOnItemLongClickListener(new NewFolderClickListener(this));
      bOk.setOnClickListener(new SelectFolderListener(this));
   }

   /**
    * Shows the folder's path; it is taken only when it is a folder, and a writable one where the config asks.
    */
   void select(File folder) {
      lPath.setText(folder.getAbsolutePath());
      boolean ok = folder.isDirectory() && (!config.mustBeWritable || folder.canWrite());
      // Cleared on rejection so that a rejected entry does not leave the previous folder chosen.
      selectedFolder = ok ? folder : null;
      bOk.setEnabled(ok);
   }
}
